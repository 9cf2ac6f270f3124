// Stand-in for the maker's common library (com.linkin.common): hands on to Universal Image Loader 1.9.5.
package com.linkin.common.universalimageloader.core.assist;

public enum QueueProcessingType {
    LIFO
}
