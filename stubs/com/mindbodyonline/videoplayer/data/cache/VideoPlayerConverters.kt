// Stand-in for the maker's video player type converters, named by BmaDatabase's @TypeConverters (declared only).
package com.mindbodyonline.videoplayer.data.cache

class VideoPlayerConverters
