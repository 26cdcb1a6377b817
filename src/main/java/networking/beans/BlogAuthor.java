/*
 * Maps a blog author object from JSON: id, name, and a nested avatar_urls object of which only one
 * entry is read.
 */
package networking.beans;

import com.google.gson.annotations.SerializedName;

public class BlogAuthor {
    @SerializedName("avatar_urls") AvatarUrl avatarUrl;
    int id;
    String name;

    public AvatarUrl getAvatarUrl() {
        return avatarUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public class AvatarUrl {
        /**
         * Only the value under the key "96" is bound; Gson skips any other keys inside
         * avatar_urls.
         */
        @SerializedName("96")
        String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
