/*
 * Plain album entry holding a name and a count, with equality and hashing based on the name alone.
 */
package com.lorretor.model;

public class AlbumsModel {
    public String name;
    public int count;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumsModel that = (AlbumsModel) o;

        // Only name is compared, so two entries with the same name but different counts are equal
        // and collapse into one in a hash set.
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
