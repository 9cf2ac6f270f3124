// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.comm;

import androidx.core.content.FileProvider;

/**
 * The SDK's file provider named in the manifest.
 */
public class GDTFileProvider extends FileProvider {
}
