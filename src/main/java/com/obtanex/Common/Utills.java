package com.obtanex.Common;

/** Where downloaded files go, under the storage root. */
public class Utills {
    public static final String downloadDirectory = "Download";
}
