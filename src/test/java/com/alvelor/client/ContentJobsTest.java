/*
 * Robolectric tests for the blog, the psychometric scale test and the legal and info pages. The
 * live routes go through the More tab on home or a registration or login link, and each lands in
 * the web page screen, which page checks for its component, loaded URL and title. Screen parts
 * that the live app never shows are attached to a bare activity by host, and row forces a layout
 * so their list rows exist. Results are confirmed both on screen and in the stub server's state.
 * The base class resets the Intercom records before each test.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Home.v1.BlogPostDetailsActivity;
import com.alvelor.client.Home.v1.fragments.BlogFragment;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionDialog;
import com.alvelor.client.Psychometer.QuestionsActivity;
import com.alvelor.client.Psychometer.ResultsActivity;
import com.alvelor.client.Psychometer.ScaleDescriptionActivity;
import com.alvelor.client.Psychometer.fragments.ScalesFragment;
import com.alvelor.client.Startup.v2.RegisterActivity;
import com.alvelor.client.Startup.v3.LoginActivity;
import com.alvelor.client.WebView.WebViewActivity;

import com.google.gson.JsonObject;

import helpers.LinksHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Read blog posts, take a psychometric scale test and read the legal and info pages. */
public class ContentJobsTest extends HelpAndContentTestBase {

    /** Hosts a screen part that nothing in the live app shows (its version is never picked). */
    private static AppCompatActivity host(Fragment part) {
        // A bare activity is enough as a host, because the fragment only needs a fragment manager
        // and a content root.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views and adapters exist when host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        return activity;
    }

    /** The web page screen a started intent opens, with the page it loads and its title. */
    private static WebViewActivity page(Intent intent, String url, String title) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow records the last URL that was given to the WebView, so this checks what the
        // screen asked to load without any network.
        assertEquals(url, shadowOf(page.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.titleView)).getText().toString());
        return page;
    }

    private static View row(RecyclerView list, int position) {
        // In a test nothing lays out a RecyclerView, so it has no child views. Measuring with an
        // unspecified spec and then laying out in a 1080 by 4000 box creates view holders for the
        // rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // If the position lies outside the laid-out box, the holder is null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The More tab's entry, as a user taps it; the screen it starts. */
    private static Intent fromMore(int entry) {
        // This opens home, switches to the More tab (tab4), waits until the entry is shown and
        // taps it, just as a user would.
        HomeActivity home = openHome(null);
        home.findViewById(R.id.tab4).performClick();
        waitFor("the More tab", () -> home.findViewById(entry).isShown());
        home.findViewById(entry).performClick();
        // The returned intent is what the entry started, for the caller to build or check.
        return nextStarted(home);
    }

    @Test
    public void readBlogPosts() {
        // live: More -> the blog site in the web page screen
        page(fromMore(R.id.blog), "https://blog.app.example", "Blog");

        // the older blog tab (its home version is never picked): categories, then a category's posts
        BlogFragment blog = new BlogFragment();
        AppCompatActivity activity = host(blog);
        // The stub server offers two categories, Anxiety first.
        waitFor("the categories", () -> blog.categoryAdapter.getItemCount() == 2);
        RecyclerView categories = activity.findViewById(R.id.categoriesRecyclerView);
        assertEquals("Anxiety", ((TextView) row(categories, 0).findViewById(R.id.categoryName)).getText().toString());
        // the first load (no category: no posts) has answered once the no-data view shows
        waitFor("the first posts", () -> activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // Clicking Anxiety loads its two posts into the same adapter.
        row(categories, 0).performClick();
        waitFor("the Anxiety posts", () -> blog.blogPostAdapter.getItemCount() == 2);
        RecyclerView posts = activity.findViewById(R.id.featuredPostsRecyclerView);
        assertEquals("Five small steps when worry takes over", ((TextView) row(posts, 0).findViewById(R.id.title)).getText().toString());
        // The Relationships category has one post, so row 0 of the reused list now shows it.
        row(categories, 1).performClick();
        waitFor("the Relationships posts", () -> blog.blogPostAdapter.getItemCount() == 1);
        assertEquals("Listening without fixing", ((TextView) row(posts, 0).findViewById(R.id.title)).getText().toString());

        // a post, its author and its share
        row(posts, 0).performClick();
        // The post's intent is taken from the host activity, because the fragment starts it
        // through that activity.
        Intent open = nextStarted(activity);
        BlogPostDetailsActivity details = Robolectric.buildActivity(BlogPostDetailsActivity.class, open).setup().get();
        assertEquals("Listening without fixing", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("Reflect back what you heard before offering advice.",
                ((TextView) details.findViewById(R.id.fullDescription)).getText().toString().trim());
        // The title and description are there at setup, but the author comes from a separate
        // request, so it is awaited.
        waitFor("the author", () -> "Mona Adel".equals(((TextView) details.findViewById(R.id.authorName)).getText().toString()));
        details.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, and the real share intent is carried in its
        // EXTRA_INTENT.
        Intent chooser = nextStarted(details);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link is the server base plus blog/ and the post id 103.
        assertEquals(server.baseUrl() + "blog/103", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void blogWithoutTheBlogServer() {
        // With the server stopped, both the category and post requests fail. The fragment must
        // still hide its progress bar and show the no-data view.
        server.stop();
        BlogFragment blog = new BlogFragment();
        AppCompatActivity activity = host(blog);
        waitFor("the answers", () -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, blog.categoryAdapter.getItemCount());
        assertEquals(0, blog.blogPostAdapter.getItemCount());
    }

    @Test
    public void takeAPsychometricScaleTest() {
        logInAs("sara@example.com");
        // live: More -> the psychometer site in the web page screen
        page(fromMore(R.id.psychometer), LinksHelper.getPsychometerUrl(), "Psychometer");

        // the native screens, from the list of scales (a part nothing shows) to the results
        ScalesFragment scales = new ScalesFragment();
        AppCompatActivity list = host(scales);
        // The stub server offers exactly one scale.
        waitFor("the scales", () -> scales.adapter.getItemCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("Mood and worry check", ((TextView) row(rows, 0).findViewById(R.id.name)).getText().toString());
        row(rows, 0).performClick();
        // The description screen is built from the intent that the list row started.
        ScaleDescriptionActivity description = Robolectric.buildActivity(ScaleDescriptionActivity.class, nextStarted(list)).setup().get();
        assertEquals("How have you been over the last two weeks?", ((TextView) description.findViewById(R.id.description)).getText().toString());
        description.findViewById(R.id.start).performClick();

        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class, nextStarted(description)).setup().get();
        // questionCount is set only once the questions have loaded.
        waitFor("the questions", () -> questions.questionCount > 0);
        int count = questions.questionCount;
        // For each question, the counter must read its 1-based number over the total. With 4
        // questions it reads 1/4, then 2/4, and so on.
        for (int q = 0; q < count; q++) {
            assertEquals((q + 1) + "/" + count, ((TextView) questions.findViewById(R.id.questionsRemaining)).getText().toString());
            // Only the first child of the options layout holds the current question's radio group.
            RadioGroup options = (RadioGroup) ((LinearLayout) questions.findViewById(R.id.optionsLayout)).getChildAt(0);
            ((RadioButton) options.getChildAt(q % 2 == 0 ? 2 : 1)).performClick(); // "Most days" / "Some days"
            // The counter check on the next pass shows that a pick alone moves to the next
            // question, after a delay that 300 ms of main-looper time covers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // After the last answer, the next button reads Submit.
        assertEquals("Submit", ((TextView) questions.findViewById(R.id.nextButton)).getText().toString());
        questions.findViewById(R.id.nextButton).performClick();

        Intent toResults = nextStarted(questions);
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, toResults).setup().get();
        LinearLayout cards = results.findViewById(R.id.resultsLayout);
        waitFor("the results", () -> cards.getChildCount() > 0);
        // Submitting must save exactly one result on the server, tied to Sara's account id.
        assertEquals(1, server.state.testResults.size());
        JsonObject saved = server.state.testResults.values().iterator().next();
        assertEquals(server.state.findAccount("sara@example.com").id, saved.get("accountId").getAsInt());
        List<String> shown = visibleTexts(cards);
        // Every category score that the server saved must appear as text on the results cards.
        for (String category : saved.getAsJsonObject("scores").keySet()) {
            assertTrue(shown.toString(), shown.contains(saved.getAsJsonObject("scores").get(category).getAsString()));
        }
        assertTrue(shown.toString(), shown.contains("Mood result"));
        results.findViewById(R.id.bookButton).performClick();
        // The book button on the results leads to home.
        assertEquals(HomeActivity.class.getName(), nextStarted(results).getComponent().getClassName());
    }

    @Test
    public void scaleQuestionsAskForAnAnswer() {
        // Started without a scale, the description screen finishes.
        ScaleDescriptionActivity empty = Robolectric.buildActivity(ScaleDescriptionActivity.class).setup().get();
        assertTrue(empty.isFinishing()); // started with no scale

        ScalesFragment scales = new ScalesFragment();
        AppCompatActivity list = host(scales);
        waitFor("the scales", () -> scales.adapter.getItemCount() == 1);
        // The questions screen is started directly with the scale that the adapter holds, skipping
        // the description.
        Intent start = new Intent(list, QuestionsActivity.class).putExtra(QuestionsActivity.EXTRA_ITEM, scales.adapter.getScale(0));
        QuestionsActivity questions = Robolectric.buildActivity(QuestionsActivity.class, start).setup().get();
        waitFor("the questions", () -> questions.questionCount > 0);
        // Next with no answer stays on question 1 and shows a toast.
        questions.findViewById(R.id.nextButton).performClick();
        assertEquals("1/" + questions.questionCount, ((TextView) questions.findViewById(R.id.questionsRemaining)).getText().toString());
        assertEquals("No answer selected", ShadowToast.getTextOfLatestToast());
        // This lets the toast's main-thread work settle before the next tap, so the latest-toast
        // check reads the new one.
        shadowOf(Looper.getMainLooper()).idle();
        questions.findViewById(R.id.prevButton).performClick();
        assertEquals("No previous questions", ShadowToast.getTextOfLatestToast());
        // Prev on the first question shows a toast and leaves the index at 0. Nothing has been
        // submitted to the server.
        assertEquals(0, questions.questionIndex);
        assertTrue(server.state.testResults.isEmpty());
    }

    @Test
    public void prevAndRecreationKeepTheAnsweredQuestion() {
        ScalesFragment scales = new ScalesFragment();
        AppCompatActivity list = host(scales);
        waitFor("the scales", () -> scales.adapter.getItemCount() == 1);
        Intent start = new Intent(list, QuestionsActivity.class).putExtra(QuestionsActivity.EXTRA_ITEM, scales.adapter.getScale(0));
        org.robolectric.android.controller.ActivityController<QuestionsActivity> c = Robolectric.buildActivity(QuestionsActivity.class, start).setup();
        waitFor("the questions", () -> c.get().questionCount > 0);
        String first = "1/" + c.get().questionCount;
        // This picks the second option of the first question, which then advances after its delay.
        RadioButton picked = (RadioButton) ((RadioGroup) ((LinearLayout) c.get().findViewById(R.id.optionsLayout)).getChildAt(0)).getChildAt(1);
        picked.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Prev returns to the first question. The 400 ms lets the move finish before the counter
        // is read.
        c.get().findViewById(R.id.prevButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(first, ((TextView) c.get().findViewById(R.id.questionsRemaining)).getText().toString());

        // recreate destroys and rebuilds the activity. The assertions below expect the current
        // question and its checked option to survive.
        c.recreate();
        // The rebuilt screen loads again, so the test waits until its loading view is gone.
        waitFor("the screen to settle", () -> c.get().findViewById(R.id.loadManager).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(first, ((TextView) c.get().findViewById(R.id.questionsRemaining)).getText().toString());
        RadioGroup options = (RadioGroup) ((LinearLayout) c.get().findViewById(R.id.optionsLayout)).getChildAt(0);
        // The same option id is checked again, which relies on the radio button ids being stable
        // across recreation.
        assertEquals(picked.getId(), options.getCheckedRadioButtonId());
    }

    @Test
    public void readTheLegalAndInfoPages() {
        // registration (the live one): join as a therapist on its first page, privacy on its last
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each pager page is a fragment, and the test reaches its views through the adapter.
        View first = register.pagerAdapter.getItem(0).getView();
        first.findViewById(R.id.joinAsTherapist).performClick();
        page(nextStarted(register), LinksHelper.getJoinAsTherapistUrl(), "Join as a therapist");
        ((EditText) first.findViewById(R.id.nickname)).setText("nour");
        ((EditText) first.findViewById(R.id.email)).setText("nour@example.com");
        // Next is enabled only after the name and e-mail have been checked, which completes later,
        // so it is awaited.
        waitFor("the checked name and e-mail", () -> first.findViewById(R.id.next).isEnabled());
        first.findViewById(R.id.next).performClick();
        View second = register.pagerAdapter.getItem(1).getView();
        second.findViewById(R.id.female).performClick();
        ((EditText) second.findViewById(R.id.password)).setText("Passw0rd");
        ((EditText) second.findViewById(R.id.confirmPassword)).setText("Passw0rd");
        waitFor("the checked password", () -> second.findViewById(R.id.next).isEnabled());
        second.findViewById(R.id.next).performClick();
        // The third page has a view only once the pager has moved to it.
        waitFor("the last page", () -> register.pagerAdapter.getItem(2).getView() != null);
        register.pagerAdapter.getItem(2).getView().findViewById(R.id.privacyPolicy).performClick();
        page(nextStarted(register), LinksHelper.getPrivacyPolicyUrl(), "Privacy Policy");

        // the newer login screen (its sign-up version is never picked): the agreement's two links
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = login.findViewById(R.id.agreement);
        // The agreement text carries clickable spans. The test expects the first to open the
        // privacy policy and the second the terms.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        page(nextStarted(login), LinksHelper.getPrivacyPolicyUrl(), "Privacy Policy");
        links[1].onClick(agreement);
        page(nextStarted(login), LinksHelper.getTermsAndConditionsUrl(), "Terms and Conditions");

        // the cancellation policy from the cancel-session dialog (of the never-picked sessions version)
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CancelSessionDialog dialog = new CancelSessionDialog();
        dialog.show(activity.getSupportFragmentManager(), "cancel");
        // Idling lets the dialog's show transaction run, so getView is not null.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.cancellationPolicy).performClick();
        WebViewActivity policy = page(nextStarted(activity), "https://www.app.example/en/cancellation-policy", "Cancellation Policy");
        assertFalse(policy.isFinishing());
        // Opening the policy leaves the dialog visible and the page screen running.
        assertTrue(dialog.isVisible());
    }
}
