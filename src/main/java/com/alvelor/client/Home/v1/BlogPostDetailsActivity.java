/*
 * Shows one blog post that arrives serialized in the launching intent, then fetches and shows its
 * author. onCreate binds the views, reads the post, fills image, title and both descriptions, logs
 * a view event, and only then asks BlogManager for the author. The author reply comes back through
 * onBlogAuthorRetrieved, which hides the progress bar on every outcome and fills the avatar and
 * name only on a valid, non-null author. The share button sends the post's link through a share
 * intent.
 */
package com.alvelor.client.Home.v1;

import Helpers.IntentLaunchers;
import Helpers.Utils;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

import helpers.EventLoggers.EventLogger;

import networking.beans.BlogAuthor;
import networking.beans.BlogPost;
import networking.interfaces.BlogAuthorRetrieved;
import networking.managers.BlogManager;

public class BlogPostDetailsActivity extends BaseActivity implements BlogAuthorRetrieved {

    public BlogPost blogPost;


    @BindView(R.id.post)
    ImageView postImageView;
    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.author)
    ImageView authorImageView;
    @BindView(R.id.authorName)
    TextView authorNameTextView;

    @BindView(R.id.description)
    TextView descriptionTextView;
    @BindView(R.id.fullDescription)
    TextView fullDescriptionTextView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Intent extra key under which callers must put the serialized BlogPost; onCreate reads it
     * back with getSerializableExtra.
     */
    public static final String BLOG_POST_EXTRA = "BLOG_POST";

    private void populateContent(){
        // Image source in order of preference: the better featured image's source URL, else the
        // plain featured image value, else the bundled default drawable.
        if(blogPost.getBetterFeaturedImage()!=null)
        Utils.loadImage(blogPost.getBetterFeaturedImage().getSourceUrl(),postImageView,R.drawable.post_default,R.drawable.post_default);
        else if(blogPost.getFeaturedImage()!=null){
            Utils.loadImage(blogPost.getFeaturedImage(),postImageView,R.drawable.post_default,R.drawable.post_default,true);
        }
        else{
            postImageView.setImageResource(R.drawable.post_default);
        }


        // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
        // one-argument form. Both render the title's HTML entities and tags as styled text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            titleTextView.setText(Html.fromHtml(blogPost.getTitle().getTitle(), Html.FROM_HTML_MODE_COMPACT));
        }
        else{
            titleTextView.setText(Html.fromHtml(blogPost.getTitle().getTitle()));
        }

        descriptionTextView.setText(Utils.removeHtmlStyle(blogPost.getDescription().getDescription()));
        fullDescriptionTextView.setText(Utils.removeHtmlStyle(blogPost.getContent().getFullDescription()));

        logContentView(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_post_details);

        ButterKnife.bind(this);

        // Must be read before populateContent and loadBlogAuthor, which both use blogPost without
        // a null check, so the extra has to be present.
        blogPost = (BlogPost) getIntent().getSerializableExtra(BLOG_POST_EXTRA);

        populateContent();

        loadBlogAuthor();
    }

    public final void loadBlogAuthor(){
        new BlogManager(this).getBlogAuthor(blogPost.getAuthorId(),this);
    }

    @Override
    public void onBlogAuthorRetrieved(BlogAuthor author, boolean valid, String message) {


        // The progress bar is hidden in both branches; on failure the author views keep whatever
        // the layout gives them.
        if(!valid||author==null){
            progressBar.setVisibility(View.GONE);
        }
        else{
            progressBar.setVisibility(View.GONE);
            showAuthor(author);
        }
    }

    public final void showAuthor(BlogAuthor author){
        // The avatar is loaded with the person placeholder used both while loading and on error.
        Utils.loadImageCenterTop(author.getAvatarUrl().getAvatarUrl(), authorImageView, R.drawable.person_avatar, R.drawable.person_avatar);

        authorNameTextView.setText(author.getName());
    }

    @OnClick(R.id.share)
    public void share(View view) {
        IntentLaunchers.startShareTextActivity(this,getString(R.string.sharePost),blogPost.getLink());
    }

    private void logContentView(){
        // A post with id 0 is not logged; only a non-null post with a non-zero id produces a
        // view-content event.
        if(blogPost!=null&&blogPost.getId()!=0){
            Bundle bundle = new Bundle();
            bundle.putString("ContentId", String.valueOf(blogPost.getId()));
            bundle.putString("ContentType", "BlogPost");
            EventLogger.logViewContent(this,bundle);
        }
    }

}
