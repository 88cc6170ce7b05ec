// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.SearchResult (the SDK is not served).
package com.baidu.mapapi.search.core;

/** Base of the search results: error tells whether the search found anything. */
public class SearchResult {
    public ERRORNO error;

    /**
     * Only two values in this stub; the Baidu SDK's ERRORNO has more, such as NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
