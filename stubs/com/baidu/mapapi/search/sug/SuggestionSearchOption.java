/* Stand-in for Baidu's SuggestionSearchOption (com.baidu.mapapi.search.sug, not served by any registry here). */
package com.baidu.mapapi.search.sug;

/** The keyword of a suggestion request, the city to prefer, and whether to keep to that city. */
public class SuggestionSearchOption {
    String keyword = "";
    String city = "";
    boolean cityLimit;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption citylimit(Boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }
}
