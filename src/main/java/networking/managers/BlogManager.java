/*
 * Fetches blog authors, categories and posts through BlogAPIManager and reports each outcome to a
 * listener supplied by the caller as data, a success flag and an error message. Each method
 * creates a Retrofit proxy, enqueues the call and returns at once; the result arrives later in the
 * Retrofit callback. All three methods map results the same way: a transport failure or a non-2xx
 * status gives getDefaultError(), and a 2xx reply with no body gives the generic
 * something-went-wrong string. A null listener is allowed, and the result is then dropped.
 */
package networking.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvelor.client.R;

import java.util.ArrayList;

import networking.beans.BlogAuthor;
import networking.beans.BlogCategory;
import networking.beans.BlogPost;
import networking.interfaces.BlogAuthorRetrieved;
import networking.interfaces.BlogCategoriesRetrieved;
import networking.interfaces.BlogPostsRetrieved;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogManager extends Manager {

    // Construct a blog manager
    public BlogManager(Context context) {
        super(context);
    }


    public void getBlogAuthor(int authorId, BlogAuthorRetrieved callback) {
        // A new proxy is created for each call from the shared Retrofit instance, so the client,
        // converter and base URL are the same for every request.
        BlogAPIManager blogAPIManager = BlogAPIManager.retrofit.create(BlogAPIManager.class);
        Call<BlogAuthor> authorRetrieved = blogAPIManager.getAuthor(authorId);
        authorRetrieved.enqueue(new Callback<BlogAuthor>() {
            @Override
            public void onFailure(@NonNull Call<BlogAuthor> call, @NonNull Throwable t) {
                // Transport failures such as a timeout report null data and the default error; the
                // Throwable itself is not passed on.
                if (callback != null)
                    callback.onBlogAuthorRetrieved(null, false, getDefaultError());
            }

            @Override
            public void onResponse(@NonNull Call<BlogAuthor> call, @NonNull Response<BlogAuthor> response) {
                // Starting from the default error means a non-2xx status skips the block below and
                // reports null data, false and that message.
                String errorMessage = getDefaultError();
                boolean validResponse = false;
                BlogAuthor author = null;
                if (response.isSuccessful()) {
                    // A 2xx reply with no body still counts as failure, but with the
                    // something-went-wrong string instead of the default error.
                    if (response.body() != null) {
                        validResponse = true;
                        author = response.body();
                    } else
                        errorMessage = getContext().getString(R.string.errorSomethingWentWrong);
                }
                // The listener is called for both outcomes, unless the caller passed null.
                if (callback != null)
                    callback.onBlogAuthorRetrieved(author, validResponse, errorMessage);
            }
        });
    }

    public void getBlogCategories(BlogCategoriesRetrieved callback) {
        // Same flow as getBlogAuthor, returning the whole category list; an empty list from the
        // server is still a valid result.
        BlogAPIManager blogAPIManager = BlogAPIManager.retrofit.create(BlogAPIManager.class);
        Call<ArrayList<BlogCategory>> categoriesRetrieved = blogAPIManager.getBlogCategories();
        categoriesRetrieved.enqueue(new Callback<ArrayList<BlogCategory>>() {
            @Override
            public void onFailure(@NonNull Call<ArrayList<BlogCategory>> call, @NonNull Throwable t) {
                if (callback != null)
                    callback.onBlogCategoriesRetrieved(null, false, getDefaultError());
            }

            @Override
            public void onResponse(@NonNull Call<ArrayList<BlogCategory>> call, @NonNull Response<ArrayList<BlogCategory>> response) {
                String errorMessage = getDefaultError();
                boolean validResponse = false;
                ArrayList<BlogCategory> categories = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        validResponse = true;
                        categories = response.body();
                    } else
                        errorMessage = getContext().getString(R.string.errorSomethingWentWrong);
                }
                if (callback != null)
                    callback.onBlogCategoriesRetrieved(categories, validResponse, errorMessage);
            }
        });
    }

    public void getCategoryPosts(int categoryId, BlogPostsRetrieved callback) {
        BlogAPIManager blogAPIManager = BlogAPIManager.retrofit.create(BlogAPIManager.class);
        // categoryId goes into the posts query, and the returned list is passed on unchanged, e.g.
        // an empty list for a category with no posts is reported as valid.
        Call<ArrayList<BlogPost>> postsRetrieved = blogAPIManager.getBlogPosts(categoryId);
        postsRetrieved.enqueue(new Callback<ArrayList<BlogPost>>() {
            @Override
            public void onFailure(@NonNull Call<ArrayList<BlogPost>> call, @NonNull Throwable t) {
                if (callback != null)
                    callback.onBlogPostsRetrieved(null, false, getDefaultError());
            }

            @Override
            public void onResponse(@NonNull Call<ArrayList<BlogPost>> call, @NonNull Response<ArrayList<BlogPost>> response) {
                String errorMessage = getDefaultError();
                boolean validResponse = false;
                ArrayList<BlogPost> posts = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        validResponse = true;
                        posts = response.body();
                    } else
                        errorMessage = getContext().getString(R.string.errorSomethingWentWrong);
                }
                if (callback != null)
                    callback.onBlogPostsRetrieved(posts, validResponse, errorMessage);
            }
        });
    }

}
