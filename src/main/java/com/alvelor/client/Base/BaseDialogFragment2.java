package com.alvelor.client.Base;

/**
 * Base of the newer dialogs. Like FullScreenDialogFragment, the window fills the screen and the
 * dialogs dim it with dimBackground() around their own card.
 */
public class BaseDialogFragment2 extends FullScreenDialogFragment {
}
