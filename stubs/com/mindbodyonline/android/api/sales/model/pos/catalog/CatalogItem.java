// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): an item of the site's catalog.
package com.mindbodyonline.android.api.sales.model.pos.catalog;

public class CatalogItem implements java.io.Serializable {
    public String id;
    public String name;
}
