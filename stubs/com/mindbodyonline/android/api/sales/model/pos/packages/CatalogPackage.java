// Stands in for the maker's sales SDK model (com.mindbodyonline.android.api.sales, Gson-read fields): a package of the site's catalog.
package com.mindbodyonline.android.api.sales.model.pos.packages;

public class CatalogPackage implements java.io.Serializable {
    public String id;
    public String name;
}
