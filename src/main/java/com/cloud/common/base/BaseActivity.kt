/*
 * Base for screens that hand their lifecycle and input to a presenter. onCreate gets the presenter
 * from the subclass's createPresenter, links it to this activity and to its view, and then
 * forwards later lifecycle callbacks to it. Every created activity is pushed onto a shared stack
 * and removed again in onDestroy. Input handlers ask the presenter first and fall back to the
 * framework only when it returns false.
 */
package com.cloud.common.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.helper.AppHelper
import app.base.ScreenPresenter
import java.util.Stack

abstract class BaseActivity : FragmentActivity() {
    companion object {
        /**
         * Shared by all screens; it holds each activity from its onCreate until its onDestroy, in
         * creation order.
         */
        @JvmField
        val activityStack = Stack<FragmentActivity>()
        val instance: BaseActivity? = null
    }

    /**
     * Assigned in onCreate; because it is lateinit, any access before that throws.
     */
    lateinit var presenter: ScreenPresenter

    abstract fun createPresenter(): ScreenPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityStack.push(this)
        presenter = createPresenter()
        presenter.activity = this
        // The view is created, disabled and linked back to the presenter before super.onCreate,
        // and attached to this activity only afterwards; onLoad runs last, after attach.
        presenter.view = presenter.createView()
        presenter.requireView().disable()
        presenter.requireView().presenter = presenter
        presenter.onCreated(savedInstanceState)
        super.onCreate(savedInstanceState)
        presenter.requireView().attach(this)
        presenter.onLoad()


        Log.e("classname-------    ", this.javaClass.simpleName)

    }


    override fun onPause() {
        super.onPause()

        AppHelper.logInfo("page", "onCreate" + this.presenter::class.java.name)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent?): Boolean {
        // The presenter sees the event first; a true result keeps it from reaching the framework's
        // own dispatch.
        return presenter.handleGenericMotion(ev) ||
                super.dispatchGenericMotionEvent(ev)
    }


    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return presenter.handleKey(event) ||
                super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return presenter.handleTouch(ev) ||
                super.dispatchTouchEvent(ev)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Presenter teardown runs after the framework's onDestroy, and then the activity leaves
        // the shared stack.
        presenter.onDestroyed()
        activityStack.remove(this)


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter.onKeyDown(keyCode, event) ||
                super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return presenter.onKeyUp(keyCode, event) ||
                super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStarted()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStopped()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        presenter.onVisibilityChanged(hasFocus)
    }
}
