/*
 * Maps a blog post from JSON. Several text parts arrive as nested objects whose text sits under
 * "rendered", so each gets a small holder class. The author arrives as a bare number, and the
 * image URL can come from two separate keys. Every nested type used as a field is Serializable, so
 * the whole post can be serialized with them.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlogPost implements Serializable {

    /**
     * The JSON "author" value is a numeric id rather than an embedded author object, so name and
     * avatar have to be looked up separately.
     */
    @SerializedName("author")
    int authorId;

    /**
     * One of two image sources; this one is nested under source_url, while featuredImage below is
     * a flat string. Either may be null when its key is absent from the JSON.
     */
    @SerializedName("better_featured_image")
    BetterFeaturedImage betterFeaturedImage;

    Content content;

    /**
     * The JSON "excerpt" object is bound to a field named description; Content below holds the
     * full rendered body.
     */
    @SerializedName("excerpt")
    Excerpt description;

    @SerializedName("jetpack_featured_media_url")
    String featuredImage;

    int id;
    String link;

    Title title;

    public BlogPost() {
    }

    public int getAuthorId() {
        return authorId;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    public Content getContent() {
        return content;
    }

    public Excerpt getDescription() {
        return description;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public Title getTitle() {
        return title;
    }

    /* *************
    INNER CLASSES
    ***************/

    public class Author {
        @SerializedName ("href")
        String authorUrl;

        public Author() {
        }

        public String getAuthorUrl() {
            return authorUrl;
        }
    }

    /**
     * Implements Serializable because BlogPost holds a Title field; a non-serializable field type
     * would make serializing a BlogPost throw NotSerializableException. The same applies to
     * Excerpt, BetterFeaturedImage and Content.
     */
    public class Title implements Serializable {
        /**
         * The text is taken as rendered, so it may contain markup or entities that the display
         * side has to handle.
         */
        @SerializedName("rendered")
        String title;

        public Title() {
        }

        public String getTitle() {
            return title;
        }
    }

    public class Excerpt implements Serializable {
        @SerializedName("rendered")
        String description;

        public Excerpt() {
        }

        public String getDescription() {
            return description;
        }
    }

    public class BetterFeaturedImage implements Serializable {
        @SerializedName("source_url")
        String sourceUrl;

        public BetterFeaturedImage() {
        }

        public String getSourceUrl() {
            return sourceUrl;
        }
    }

    public class Content implements Serializable {
        @SerializedName("rendered")
        String fullDescription;

        public Content() {
        }

        public String getFullDescription() {
            return fullDescription;
        }
    }
}
