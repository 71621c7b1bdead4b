// Stand-in for ActionBarSherlock's fragment base (com.actionbarsherlock.a.f), built on
// android.app.Fragment; each platform callback calls the matching method subclasses override.
package com.actionbarsherlock.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f extends Fragment {
    public Activity i() {
        return getActivity();
    }

    public Activity a() {
        return getActivity();
    }

    public View o() {
        return getView();
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public void e(Bundle outState) {
    }

    public void p() {
    }

    public void q() {
    }

    public void r() {
    }

    public void f() {
    }

    public void e_() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }

    @Override
    public void onPause() {
        super.onPause();
        q();
    }

    @Override
    public void onStop() {
        super.onStop();
        r();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        f();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e_();
    }
}
