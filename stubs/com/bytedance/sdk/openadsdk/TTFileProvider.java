// Stand-in for the Pangle (CSJ, Bytedance) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.sdk.openadsdk;

import androidx.core.content.FileProvider;

/**
 * The SDK's file provider named in the manifest.
 */
public class TTFileProvider extends FileProvider {
}
