/* Stand-in for Baidu's OnGetSuggestionResultListener (com.baidu.mapapi.search.sug, not served by any registry here). */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
