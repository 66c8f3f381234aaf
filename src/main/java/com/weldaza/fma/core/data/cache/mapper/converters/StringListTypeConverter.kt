package com.weldaza.fma.core.data.cache.mapper.converters

/** Named by BmaDatabase's @TypeConverters; the entities here store no string list. */
class StringListTypeConverter
