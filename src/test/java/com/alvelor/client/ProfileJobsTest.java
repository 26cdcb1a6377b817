/*
 * Exercises the profile and account-security screens against the stub server. This covers the v2
 * profile, edit-profile and change-password activities, the v1 edit-profile activity with its
 * password dialog, and the phone-verification dialog. Most tests log in the test account and open
 * a screen, either directly or from the intent the previous screen started. They type into fields,
 * then assert both the errors shown and the account record held in server.state. Some tests change
 * that record or set a server flag first, so the screen loads from the changed state. Waits are
 * used wherever a check, such as nickname or phone availability, finishes after the typing.
 */
package com.alvelor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvelor.client.Home.v2.UserProfile.ChangePasswordActivity;
import com.alvelor.client.Home.v2.UserProfile.EditProfileActivity;
import com.alvelor.client.Home.v2.UserProfile.ProfileActivity;

import org.junit.Test;

import stubserver.Model.Account;

/** Manage my profile and security (v2 screens from the header's profile button). */
public class ProfileJobsTest extends AccountScreensBase {

    /**
     * Looks the account up again on every call, so assertions read the server's current values.
     */
    private Account sara() {
        return server.state.findAccount("sara@example.com");
    }

    /**
     * Opens the edit form from the given profile screen. It returns once the profile has loaded
     * and save is enabled.
     */
    private EditProfileActivity openEditProfile(ProfileActivity profile) {
        profile.findViewById(R.id.editProfile).performClick();
        Intent next = nextStarted(profile);
        EditProfileActivity edit = open(EditProfileActivity.class, next);
        waitFor("the form", () -> edit.profile != null && edit.findViewById(R.id.saveChanges).isEnabled());
        return edit;
    }

    /**
     * Logs in and opens the profile screen directly, returning once its profile data has arrived.
     */
    private ProfileActivity openProfile() {
        logInAs("sara@example.com");
        ProfileActivity profile = open(ProfileActivity.class);
        waitFor("the profile", () -> profile.profile != null);
        return profile;
    }

    @Test
    public void manageMyProfileAndSecurity() {
        logInAs("sara@example.com");
        com.alvelor.client.Home.v2.Home.HomeActivity home = open(com.alvelor.client.Home.v2.Home.HomeActivity.class);
        waitFor("the header", () -> home.findViewById(R.id.profile) != null && home.findViewById(R.id.profile).isShown());
        tap(home.findViewById(R.id.profile));
        ProfileActivity profile = open(ProfileActivity.class, nextStarted(home));
        waitFor("the profile", () -> profile.profile != null);
        // The visible text must include the nickname, the email and the balance with its currency.
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("sara", "sara@example.com", "1000 EGP")));

        // two-factor switch
        profile.findViewById(R.id.mfaSwitch).performClick();
        // The switch takes effect on the server at once, with no save step.
        waitFor("MFA on", () -> sara().mfaEnabled);

        // edit the profile: nickname, email, phone, birth year, gender
        EditProfileActivity edit = openEditProfile(profile);
        View save = edit.findViewById(R.id.saveChanges);
        type(edit.findViewById(R.id.nickname), "sara_h");
        // Typing a new nickname disables save until the availability check answers. The first
        // assertion is therefore immediate, and the next line waits for the answer.
        assertFalse(save.isEnabled());
        waitEnabled(save);
        type(edit.findViewById(R.id.email), "sara.h@example.com");
        type(edit.findViewById(R.id.phone), "01011112222");
        waitEnabled(save);
        tap(edit.findViewById(R.id.selectBirthYear));
        // The birth-year chooser is a popup window, reached through the application shadow as the
        // most recently shown one.
        PopupWindow years = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(years.getContentView(), "1990");
        click(years.getContentView(), "Select");
        tap(edit.findViewById(R.id.selectGender));
        ((android.widget.Spinner) edit.findViewById(R.id.genderSpinner)).setSelection(2);
        // Runs queued main-thread work so the spinner's pick at position 2 reaches the gender
        // label before the label is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitFor("gender chosen", () -> "Other".equals(((TextView) edit.findViewById(R.id.gender)).getText().toString()));
        save.performClick();

        // Changing the email makes the save alert name the new address. The new email and phone go
        // into the unverified fields, and 01011112222 is stored as +201011112222.
        assertEquals("Saved. Check sara.h@example.com to confirm the new email", alert().getContentText());
        Account a = sara();
        assertEquals("sara_h", a.username);
        assertEquals("sara.h@example.com", a.emailUnverified);
        assertEquals("+201011112222", a.mobileUnverified);
        assertEquals(Integer.valueOf(1990), a.yearOfBirth);
        // The label Other is stored as the lower-case value other.
        assertEquals("other", a.gender);
        // A code must have been issued for the new email address.
        assertTrue(server.state.lastCode("sara.h@example.com") != null);
        waitFor("verification sent shown", () -> edit.findViewById(R.id.verificationEmailSentView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.unverifiedEmailView).getVisibility());
        alert().dismiss();

        // change the password
        profile.findViewById(R.id.changePassword).performClick();
        ChangePasswordActivity change = open(ChangePasswordActivity.class, nextStarted(profile));
        type(change.findViewById(R.id.currentPassword), "Passw0rd");
        type(change.findViewById(R.id.password), "NewPassw0rd");
        type(change.findViewById(R.id.confirmPassword), "NewPassw0rd");
        waitEnabled(change.findViewById(R.id.saveChanges));
        change.findViewById(R.id.saveChanges).performClick();
        assertEquals("Your password was changed", alert().getContentText());
        // This is checked on the server, so it proves the new password was actually stored, not
        // just accepted by the form.
        assertTrue(server.state.checkPassword(sara(), "NewPassw0rd"));
        // Confirming the success alert closes the change-password screen.
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(change.isFinishing());
    }

    @Test
    public void editProfileChecksItsFields() {
        EditProfileActivity edit = openEditProfile(openProfile());
        View save = edit.findViewById(R.id.saveChanges);
        View nickname = edit.findViewById(R.id.nickname);

        type(nickname, "omar_t");
        // This nickname belongs to another account in the stub data, so the server check rejects
        // it and save stays disabled.
        waitFor("nickname rejected", () -> "This nickname is taken".equals(error(nickname)));
        assertFalse(save.isEnabled());
        // An empty nickname shows the length message while typing, but pressing save replaces it
        // with Required.
        type(nickname, "");
        waitFor("nickname rejected", () -> error(nickname) != null && error(nickname).startsWith("Nickname must be"));
        save.performClick();
        assertEquals("Required", error(nickname));
        type(nickname, "sara");
        assertTrue(save.isEnabled());

        View email = edit.findViewById(R.id.email);
        // The email checks give their result as soon as the text is typed, so no wait is needed
        // before reading the error.
        type(email, "");
        assertEquals("Required", error(email));
        type(email, "sara@");
        assertEquals("Invalid", error(email));
        assertFalse(save.isEnabled());
        type(email, "sara@example.com");

        TextView phoneError = edit.findViewById(R.id.phoneError);
        // Phone errors appear in a separate text view, not on the field itself. A number used by
        // another account and a too-short number each show their own message there.
        type(edit.findViewById(R.id.phone), "01112223334");
        waitFor("phone rejected", () -> phoneError.getVisibility() == View.VISIBLE);
        assertEquals("This mobile number is used by another account", phoneError.getText().toString());
        type(edit.findViewById(R.id.phone), "123");
        waitFor("phone rejected", () -> "Enter a valid mobile number".equals(phoneError.getText().toString()));
        assertFalse(save.isEnabled());
        // After all these rejected edits, the stored nickname is unchanged.
        assertEquals("sara", sara().username);

        // the gender chooser closed without a pick keeps the gender
        tap(edit.findViewById(R.id.selectGender));
        // Dismissing the gender popup without a pick must leave the label at its loaded value.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Female", ((TextView) edit.findViewById(R.id.gender)).getText().toString());
    }

    @Test
    public void editProfileNeedsABirthYearAndAGender() {
        // Both values are cleared before the screen loads, so save depends on choosing a year and
        // a gender.
        sara().gender = null;
        sara().yearOfBirth = null;
        ProfileActivity profile = openProfile();
        tap(profile.findViewById(R.id.editProfile));
        EditProfileActivity edit = open(EditProfileActivity.class, nextStarted(profile));
        View save = edit.findViewById(R.id.saveChanges);
        // The wait also requires phoneValid, so the only things keeping save disabled are the
        // missing year and gender.
        waitFor("the form", () -> edit.profile != null && edit.phoneValid);
        assertFalse(save.isEnabled());
        tap(edit.findViewById(R.id.selectBirthYear));
        // Pressing Select without scrolling accepts the chooser's default year. The final
        // assertion shows this is the current year minus ten.
        click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Select");
        // Save stays disabled because the gender is still missing.
        assertFalse(save.isEnabled());
        tap(edit.findViewById(R.id.selectGender));
        ((android.widget.Spinner) edit.findViewById(R.id.genderSpinner)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitEnabled(save);
        tap(save);
        assertEquals("Your profile was updated", alert().getContentText());
        assertEquals("female", sara().gender);
        // The expected year is worked out from the current calendar year, so the assertion holds
        // whenever the test runs.
        assertEquals(Integer.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10), sara().yearOfBirth);
    }

    @Test
    public void editProfileWithoutAPhoneNumber() {
        // With no number on file there is no phone check to wait for. Save is enabled as soon as
        // the profile loads, and saving leaves both phone fields null.
        sara().mobileNum = null;
        ProfileActivity profile = openProfile();
        tap(profile.findViewById(R.id.editProfile));
        EditProfileActivity edit = open(EditProfileActivity.class, nextStarted(profile));
        waitFor("the form", () -> edit.profile != null);
        View save = edit.findViewById(R.id.saveChanges);
        assertTrue(save.isEnabled());
        tap(save);
        assertEquals("Your profile was updated", alert().getContentText());
        assertEquals(null, sara().mobileNum);
        assertEquals(null, sara().mobileUnverified);
    }

    @Test
    public void openingTheProfileLeavesTwoStepVerificationAsItIs() {
        // This account already has two-step verification on. Opening the profile must show the
        // switch checked, and no alert dialog may appear while the screen fills it in.
        logInAs("omar@example.com");
        ProfileActivity profile = open(ProfileActivity.class);
        waitFor("the profile", () -> profile.profile != null);
        assertTrue(((android.widget.CompoundButton) profile.findViewById(R.id.mfaSwitch)).isChecked());
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof cn.pedant.SweetAlert.SweetAlertDialog));
    }

    @Test
    public void changePasswordChecksItsFields() {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.changePassword).performClick();
        ChangePasswordActivity change = open(ChangePasswordActivity.class, nextStarted(profile));
        View current = change.findViewById(R.id.currentPassword), password = change.findViewById(R.id.password),
                confirm = change.findViewById(R.id.confirmPassword), save = change.findViewById(R.id.saveChanges);

        // The field is typed into and then cleared, and the Required error is expected afterwards.
        type(current, "x");
        type(current, "");
        assertEquals("Required", error(current));
        // Each weak password breaks one rule. Short1a has seven characters, lowercase1 has no
        // capital letter, and NoDigitsHere mixes case but has no digit. The loop waits for the
        // matching message on the new-password field.
        String[][] weak = {{"Short1a", "Password must be at least 8 characters"}, {"lowercase1", "Password needs upper and lower case letters"},
                {"NoDigitsHere", "Password needs a digit"}};
        for (String[] w : weak) {
            type(password, w[0]);
            waitFor(w[1], () -> w[1].equals(error(password)));
        }
        type(password, "NewPassw0rd");
        type(confirm, "NewPassw0rd!");
        assertEquals("Passwords do not match", error(confirm));
        type(confirm, "NewPassw0rd");
        // A wrong current password passes every form check, so save becomes enabled. The server's
        // refusal then shows as a Failed alert. The screen stays open and the stored password is
        // still the old one.
        type(current, "WrongPassw0rd");
        waitEnabled(save);
        save.performClick();
        assertEquals("Current password is wrong", alert().getContentText());
        assertEquals("Failed", alert().getTitleText());
        assertFalse(change.isFinishing());
        assertTrue(server.state.checkPassword(sara(), "Passw0rd"));
    }

    /** The v1 screens: nothing in the live app starts v1 EditProfileActivity (only the v1 More tab, whose home the app never shows). */
    @Test
    public void manageMyProfileOnTheV1Screens() {
        logInAs("sara@example.com");
        // The v1 screen opens read-only: save stays off until the edit button is tapped.
        com.alvelor.client.Home.v1.EditProfileActivity edit = open(com.alvelor.client.Home.v1.EditProfileActivity.class);
        View save = edit.findViewById(R.id.saveChanges), nickname = edit.findViewById(R.id.nickname);
        waitFor("the form", () -> "sara".equals(((TextView) nickname).getText().toString()));
        assertFalse(save.isEnabled());
        tap(edit.findViewById(R.id.editFab));
        type(nickname, "sara_v1");
        type(edit.findViewById(R.id.email), "sara.v1@example.com");
        type(edit.findViewById(R.id.birthYear), "1991");
        // The gender control is a segmented selector, and Prefer not to say is stored as na.
        click(edit.findViewById(R.id.genderSegment), "Prefer not to say");
        // Here too, two-factor takes effect on the server directly, before any save.
        tap(edit.findViewById(R.id.twoFactorAuth));
        waitFor("MFA on", () -> sara().mfaEnabled);
        waitEnabled(save);
        tap(save);
        assertEquals("Saved. Check sara.v1@example.com to confirm the new email", alert().getContentText());
        assertEquals("sara_v1", sara().username);
        assertEquals("sara.v1@example.com", sara().emailUnverified);
        assertEquals(Integer.valueOf(1991), sara().yearOfBirth);
        assertEquals("na", sara().gender);
        waitFor("the unverified email shown", () -> edit.findViewById(R.id.unverifiedEmailLayout).getVisibility() == View.VISIBLE);
        alert().dismiss();

        tap(edit.findViewById(R.id.changePassword));
        // On the v1 screen, the password change is a dialog fragment found by its class, not a
        // separate activity.
        View dialog = shownDialog(edit, com.alvelor.client.Home.dialogs.ChangePasswordDialog.class);
        type(dialog.findViewById(R.id.oldPassword), "Passw0rd");
        type(dialog.findViewById(R.id.newPassword), "NewPassw0rd");
        type(dialog.findViewById(R.id.confirmPassword), "NewPassw0rd");
        waitEnabled(dialog.findViewById(R.id.confirm));
        tap(dialog.findViewById(R.id.confirm));
        assertEquals("Your password was changed", alert().getContentText());
        assertTrue(server.state.checkPassword(sara(), "NewPassw0rd"));
    }

    @Test
    public void v1ProfileAndPasswordChecks() {
        logInAs("sara@example.com");
        com.alvelor.client.Home.v1.EditProfileActivity edit = open(com.alvelor.client.Home.v1.EditProfileActivity.class);
        View save = edit.findViewById(R.id.saveChanges), nickname = edit.findViewById(R.id.nickname), year = edit.findViewById(R.id.birthYear);
        waitFor("the form", () -> "sara".equals(((TextView) nickname).getText().toString()));
        tap(edit.findViewById(R.id.editFab));
        waitEnabled(save);
        // The v1 form checks the birth year as it is typed. Empty is Required, and a year only
        // five years back is Invalid.
        type(year, "");
        assertEquals("Required", error(year));
        type(year, String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 5));
        assertEquals("Invalid", error(year));
        assertFalse(save.isEnabled());
        type(year, "1994");
        type(nickname, "omar_t");
        waitFor("nickname rejected", () -> "This nickname is taken".equals(error(nickname)));
        type(edit.findViewById(R.id.email), "sara@");
        assertEquals("Invalid", error(edit.findViewById(R.id.email)));
        assertFalse(save.isEnabled());

        tap(edit.findViewById(R.id.changePassword));
        View dialog = shownDialog(edit, com.alvelor.client.Home.dialogs.ChangePasswordDialog.class);
        View old = dialog.findViewById(R.id.oldPassword), confirm = dialog.findViewById(R.id.confirmPassword);
        // The old-password field is checked as well: a four-character value is Invalid.
        type(old, "Pass");
        assertEquals("Invalid", error(old));
        type(old, "Passw0rd");
        type(dialog.findViewById(R.id.newPassword), "weakpass");
        waitFor("weak password rejected", () -> "Password needs upper and lower case letters".equals(error(dialog.findViewById(R.id.newPassword))));
        // This confirmation is one character short of the new password. The mismatch message
        // appears and the dialog's confirm button stays disabled.
        type(confirm, "weakpas");
        assertEquals("Passwords do not match", error(confirm));
        assertFalse(dialog.findViewById(R.id.confirm).isEnabled());
    }

    /** Opened by the server's errorCode 20: paying from the wallet with a number not yet verified. */
    @Test
    public void verifyMyPhoneNumberWhenTheServerAsks() {
        // The flag makes the stub server refuse wallet payments from an account whose phone is not
        // verified, and that refusal opens the dialog.
        server.state.setFlag("requireVerifiedPhone", true);
        sara().mobileVerified = false;
        logInAs("sara@example.com");
        networking.beans.PaymentBundle bundle = new networking.beans.PaymentBundle();
        // Uses the first slot the stub lists as available. Only the id is filled in the TimeSlot
        // built from JSON.
        int slotId = server.state.slots.values().stream().filter(s -> s.status.equals("available")).findFirst().get().id;
        bundle.setTimeSlots(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new com.google.gson.Gson().fromJson("{\"id\":" + slotId + "}", networking.beans.TimeSlot.class))));
        bundle.setPaymentMethod("wallet");
        com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity pay = open(com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.alvelor.client.BookSession.v2.Payment.WalletPaymentActivity.class)
                        .putExtra("PAYMENT_BUNDLE", bundle));
        tap(pay.findViewById(R.id.completePayment));

        View dialog = shownDialog(pay, com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog.class);
        waitFor("the number", () -> "+201001234567".equals(((TextView) dialog.findViewById(R.id.currentMobileNumber)).getText().toString()));
        // The payment screen shows its own error text while the dialog is open.
        assertEquals("Please verify your phone number first", ((TextView) pay.findViewById(R.id.errorLabel)).getText().toString());
        tap(dialog.findViewById(R.id.sendVerificationCode));
        assertEquals("We sent a code to +201001234567", alert().getContentText());
        alert().dismiss();
        View code = dialog.findViewById(R.id.verificationCode), verify = dialog.findViewById(R.id.verifyCode);
        assertTrue(code.isShown());
        String sent = server.state.lastCode("+201001234567");
        // Picks a code sure to differ from the one sent: 1111 if the sent code is 0000, otherwise
        // 0000. This guarantees the first attempt fails.
        type(code, sent.equals("0000") ? "1111" : "0000");
        tap(verify);
        assertEquals("Wrong or expired code", alert().getContentText());
        alert().dismiss();
        // A failed attempt must leave the number unverified.
        assertFalse(sara().mobileVerified);
        type(code, sent);
        tap(verify);
        assertEquals("Your mobile number is verified", alert().getContentText());
        assertTrue(sara().mobileVerified);
        // The dialog is looked up with its class name as the fragment tag, and the test ends once
        // it has gone.
        waitFor("the dialog closed", () -> pay.getSupportFragmentManager().findFragmentByTag(
                com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog.class.getName()) == null);
    }

    /** From the v1 profile: a new number is saved, then verified with the code sent to it. */
    @Test
    public void verifyMyPhoneNumberFromTheV1Profile() {
        logInAs("sara@example.com");
        com.alvelor.client.Home.v1.EditProfileActivity edit = open(com.alvelor.client.Home.v1.EditProfileActivity.class);
        waitFor("the form", () -> "sara".equals(((TextView) edit.findViewById(R.id.nickname)).getText().toString()));
        tap(edit.findViewById(R.id.editFab));
        // Saving a new number on the v1 profile shows the plain update alert. The number goes into
        // the unverified field and a code is sent to it.
        type(edit.findViewById(R.id.phone), "01011112222");
        waitEnabled(edit.findViewById(R.id.saveChanges));
        tap(edit.findViewById(R.id.saveChanges));
        assertEquals("Your profile was updated", alert().getContentText());
        alert().dismiss();
        waitFor("the unverified number", () -> edit.findViewById(R.id.unverifiedPhoneLayout).getVisibility() == View.VISIBLE);

        tap(edit.findViewById(R.id.verifyPhone));
        View dialog = shownDialog(edit, com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog.class);
        View code = dialog.findViewById(R.id.verificationCode), verify = dialog.findViewById(R.id.verifyCode);
        waitFor("code entry", code::isShown);
        assertEquals("+201011112222", ((TextView) dialog.findViewById(R.id.currentMobileNumber)).getText().toString());
        // A blank code keeps the verify button disabled.
        type(code, " ");
        assertFalse(verify.isEnabled());
        type(code, server.state.lastCode("+201011112222"));
        tap(verify);
        assertEquals("Your mobile number is verified", alert().getContentText());
        // Verification moves the number into mobileNum and clears the unverified field.
        assertEquals("+201011112222", sara().mobileNum);
        assertEquals(null, sara().mobileUnverified);
    }

    /** Entering another number in the dialog, with the checks the number gets. */
    @Test
    public void verifyPhoneDialogChecksANewNumber() {
        server.state.setFlag("requireVerifiedPhone", true);
        sara().mobileVerified = false;
        sara().mobileNum = null;
        ProfileActivity profile = openProfile();
        // Calls the payment manager directly with a request parsed from JSON instead of going
        // through a payment screen. The server's refusal then opens the dialog over the profile
        // screen.
        new networking.managers.PaymentManager(profile).completePayment(new com.google.gson.Gson().fromJson("{\"tSlotId\":1,\"paymentMethod\":\"wallet\"}",
                networking.queries.PaymentRequest.class), null);
        View dialog = shownDialog(profile, com.alvelor.client.Home.dialogs.VerifyPhoneNumberDialog.class);
        View phone = dialog.findViewById(R.id.phone), send = dialog.findViewById(R.id.sendVerificationCodeToNewNumber);
        waitFor("new number entry", () -> phone.isShown());
        // With no number on the account, the dialog opens on new-number entry and the control for
        // going back to code entry is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.backToVerification).getVisibility());
        type(phone, "123");
        waitFor("number rejected", () -> "Enter a valid mobile number".equals(error(phone)));
        type(phone, "01112223334");
        waitFor("number rejected", () -> "This mobile number is used by another account".equals(error(phone)));
        // A number held by another account keeps the send button disabled.
        assertFalse(send.isEnabled());
        type(phone, "01011112222");
        waitEnabled(send);
        tap(send);
        assertEquals("Your profile was updated", alert().getContentText());
        // On this path the number goes straight into mobileNum, and a code is then sent to it.
        assertEquals("+201011112222", sara().mobileNum);
        waitFor("code entry", () -> dialog.findViewById(R.id.verificationCode).isShown());
        // Resend starts disabled just after a code has been sent.
        assertFalse(dialog.findViewById(R.id.resendCode).isEnabled());
        assertTrue(server.state.lastCode("+201011112222") != null);
    }
}
