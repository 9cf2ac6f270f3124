// Stand-in for the maker's common library (com.linkin.common): hands on to Universal Image Loader 1.9.5.
package com.linkin.common.universalimageloader.cache.disc.naming;

public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
