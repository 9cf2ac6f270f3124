// Stand-in for the maker's common library (com.linkin.common): hands on to Universal Image Loader 1.9.5.
package com.linkin.common.universalimageloader.core;

public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(ImageLoaderConfiguration configuration) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
    }
}
