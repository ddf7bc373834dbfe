// Stand-in for the Umeng share SDK (not served): a web link with its title and description.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title = "";
    private String description = "";

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text handed to the platform: title, description and link, one a line. */
    public String toText() {
        return title + "\n" + description + "\n" + url;
    }
}
