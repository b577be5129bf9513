/*
 * Makes an androidx Fragment reachable through the d_2.a_2 interface by forwarding each call to
 * the one fragment held in the wrapper. Results that are plain values (flags, id, tag, arguments)
 * are returned directly. The activity, resources and view are handed back through f_2.B. Related
 * fragments are wrapped again through B. Views coming in for context-menu registration are passed
 * through f_2.j0 and cast to View.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Exposes a {@link Fragment} through the remote fragment interface.
 */
public final class h_2 extends d_2.a_2 {
    /**
     * Assigned once by the constructor, and only B calls it. So this is never null and the
     * forwarding methods need no null checks.
     */
    private Fragment fragment;

    private h_2(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The only way to create a wrapper; a null fragment yields null instead of a wrapper around
     * nothing.
     */
    public static h_2 B(Fragment fragment) {
        if (fragment != null) {
            return new h_2(fragment);
        }
        return null;
    }

    @Override
    public final boolean A3() {
        return this.fragment.isAdded();
    }

    @Override
    public final boolean C0() {
        return this.fragment.isHidden();
    }

    @Override
    public final e_2 D0() {
        return f_2.B(this.fragment.getActivity());
    }

    @Override
    public final void J0(boolean hasOptionsMenu) {
        this.fragment.setHasOptionsMenu(hasOptionsMenu);
    }

    @Override
    public final boolean R0() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public final boolean S2() {
        return this.fragment.isInLayout();
    }

    @Override
    public final void T0(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final e_2 W3() {
        return f_2.B(this.fragment.getResources());
    }

    @Override
    public final void b1(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public final d_2 b2() {
        // When no target fragment is set, B returns null, so callers see null rather than an empty
        // wrapper.
        return B(this.fragment.getTargetFragment());
    }

    @Override
    public final int c() {
        return this.fragment.getId();
    }

    @Override
    public final void c1(boolean menuVisible) {
        this.fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public final void g5(e_2 wrappedView) {
        // Whatever f_2.j0 returns is cast to View, so anything that is not a View fails with
        // ClassCastException before the fragment is touched.
        this.fragment.registerForContextMenu((View) f_2.j0(wrappedView));
    }

    @Override
    public final String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public final e_2 getView() {
        return f_2.B(this.fragment.getView());
    }

    @Override
    public final boolean isVisible() {
        return this.fragment.isVisible();
    }

    @Override
    public final Bundle m0() {
        return this.fragment.getArguments();
    }

    @Override
    public final boolean n1() {
        return this.fragment.isDetached();
    }

    @Override
    public final d_2 n3() {
        // As with b2, a fragment that is not nested gives null here.
        return B(this.fragment.getParentFragment());
    }

    @Override
    public final void n5(boolean retain) {
        this.fragment.setRetainInstance(retain);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public final int t4() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public final boolean v3() {
        return this.fragment.isRemoving();
    }

    @Override
    public final boolean x3() {
        return this.fragment.isResumed();
    }

    @Override
    public final boolean y1() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public final void y4(e_2 wrappedView) {
        this.fragment.unregisterForContextMenu((View) f_2.j0(wrappedView));
    }
}
