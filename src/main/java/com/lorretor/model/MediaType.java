/*
 * Lists the four media kinds that a MultiSelectInfo can be tagged with.
 */
package com.lorretor.model;

public enum MediaType {
        MUSIC, VIDEO, PHOTO, ALL_TYPES
}
