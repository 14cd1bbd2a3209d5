/*
 * Part of the device (host) for Robolectric: Robolectric's own ShadowViewAnimator keeps a child
 * index of its own that does not wrap as Android's does, so a form added to an empty ViewAnimator
 * stayed hidden. This shadow implements nothing, so ViewAnimator runs Android's own code.
 * robolectric.properties registers it.
 */
package com.eb.server;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class AndroidViewAnimator extends ShadowViewGroup {
}
