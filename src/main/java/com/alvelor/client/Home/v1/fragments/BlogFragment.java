/*
 * Runs the blog screen: a horizontal strip of categories above a vertical list of posts. Both
 * lists are filled by BlogManager requests whose results come back through the two retrieval
 * callbacks this fragment implements. onCreateView() binds the views, builds both adapters, and
 * then starts the category request and a post request together. Tapping a category starts a new
 * post request for that category's id, and the response replaces the whole post list. Tapping a
 * post opens BlogPostDetailsActivity with that post. Every request shows the progress bar, and
 * either callback hides it.
 */
package com.alvelor.client.Home.v1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v1.BlogPostDetailsActivity;
import com.alvelor.client.Home.v1.adapters.BlogCategoriesAdapter;
import com.alvelor.client.Home.v1.adapters.BlogPostAdapter;
import com.alvelor.client.R;

import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.BlogCategory;
import networking.beans.BlogPost;
import networking.interfaces.BlogCategoriesRetrieved;
import networking.interfaces.BlogPostsRetrieved;
import networking.managers.BlogManager;

public class BlogFragment extends BaseFragment implements BlogCategoriesRetrieved, BlogPostsRetrieved {

    @BindView(R.id.categoriesRecyclerView)
    RecyclerView categoriesRecyclerView;
    @BindView(R.id.featuredPostsRecyclerView)
    RecyclerView featuredPostsRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Both adapters are created in initializeViews() and used by the retrieval callbacks, so they
     * stay null until onCreateView() has run.
     */
    public BlogPostAdapter blogPostAdapter;
    public BlogCategoriesAdapter categoryAdapter;


    private void initializeViews() {
        //=====================================================//
        // Categories adapter
        //=====================================================//

        // Initialize adapter
        categoriesRecyclerView.setHasFixedSize(true);
        // Categories scroll horizontally and are not reversed; the post list below uses the
        // default vertical LinearLayoutManager.
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryAdapter = new BlogCategoriesAdapter(getContext());
        categoryAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Load the posts of the selected category
                BlogCategory blogCategory = categoryAdapter.getItem(position);
                // Each tap sends a new request for that category and shows the progress bar again,
                // and the response replaces the whole post list in onBlogPostsRetrieved().
                loadCategoryPosts(blogCategory.getId());
            }
        });
        categoriesRecyclerView.setAdapter(categoryAdapter);

        //=====================================================//
        // Featured posts adapter
        //=====================================================//

        // Initialize adapter
        featuredPostsRecyclerView.setHasFixedSize(true);
        featuredPostsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        blogPostAdapter = new BlogPostAdapter(getActivity());
        blogPostAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Open post details
                BlogPost blogPost = blogPostAdapter.getItem(position);
                Intent intent = new Intent(getContext(), BlogPostDetailsActivity.class);
                // The post object itself travels as the extra, so BlogPost must be Serializable or
                // Parcelable for this putExtra overload to compile.
                intent.putExtra("BLOG_POST", blogPost);
                startActivity(intent);
            }
        });
        featuredPostsRecyclerView.setAdapter(blogPostAdapter);
        featuredPostsRecyclerView.setNestedScrollingEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        // Binding must come first, because initializeViews() uses the bound views and they are
        // null before this call.
        ButterKnife.bind(this, view);
        initializeViews();
        // The two requests run at the same time and share one progress bar, so whichever callback
        // arrives first hides it while the other request may still be loading.
        loadBlogCategories();
        // Loads the first post list with category id -1, before any category has been tapped.
        loadCategoryPosts(-1);
        return view;
    }


    @Override
    public String getScreenName() {
        return StringHelper.getString(R.string.blog);
    }

    public void loadCategoryPosts(int categoryId) {
        // A new BlogManager is built for each call, and the fragment itself receives the result in
        // onBlogPostsRetrieved().
        BlogManager blogManager = new BlogManager(getContext());
        blogManager.getCategoryPosts(categoryId, this);
        progressBar.setVisibility(View.VISIBLE);
    }

    //=====================================================//
    // Blog Categories
    //=====================================================//

    public final void loadBlogCategories() {
        BlogManager blogManager = new BlogManager(getActivity());
        blogManager.getBlogCategories(BlogFragment.this);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBlogCategoriesRetrieved(ArrayList<BlogCategory> blogCategories, boolean isSuccess, String errorMessage) {
        // On failure or a null list, the categories already shown stay as they are and only the
        // progress bar is hidden; errorMessage is not displayed.
        if (!isSuccess || blogCategories == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            categoryAdapter.setList(blogCategories);
            categoryAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }

    //=====================================================//
    // Blog Posts
    //=====================================================//

    @Override
    public void onBlogPostsRetrieved(ArrayList<BlogPost> blogPosts, boolean isSuccess, String errorMessage) {
        progressBar.setVisibility(View.GONE);
        // A failure is handled like an empty result: the adapter is cleared and showNoData gets
        // true, so posts from the previously chosen category do not stay on screen.
        if (!isSuccess || blogPosts == null) {
            blogPosts = new ArrayList<>();
        }
        blogPostAdapter.setList(blogPosts);
        blogPostAdapter.notifyDataSetChanged();
        showNoData(blogPosts.isEmpty());
    }
}
