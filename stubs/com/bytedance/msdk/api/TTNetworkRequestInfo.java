// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * The fallback network a splash request may name.
 */
public class TTNetworkRequestInfo {
}
