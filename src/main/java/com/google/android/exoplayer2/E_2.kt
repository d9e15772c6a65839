/*
 * Casts target and the emitted value, then wires the fragment's pager in order: adapter first,
 * then the indicator bound to the pager, then the buttons for page 0.
 */
package com.google.android.exoplayer2

import nz.co.alvorio.android.model.walkthrough.Walkthrough
import nz.co.alvorio.android.presenter.WalkthroughPresenter
import nz.co.alvorio.android.ui.walkthrough.WalkthroughPagerAdapter

/**
 * Receives the loaded walkthrough for the presenter in target: the presenter and its fragment keep
 * it, the pager shows its pages and the buttons are set for the first page.
 */
class E_2(@JvmField val target: Any?) : rx.functions.Action1<Any?> {

	override fun call(value: Any?) {
		// Both casts throw ClassCastException if the subscription passes another type.
		val presenter = target as WalkthroughPresenter
		val walkthrough = value as Walkthrough
		presenter.walkthrough = walkthrough
		val fragment = presenter.fragment
		fragment.walkthrough = walkthrough
		fragment.viewPager.adapter = WalkthroughPagerAdapter(fragment.requireContext(), walkthrough, fragment)
		// Runs after the adapter is set, so the indicator is bound to a pager that already has the
		// pages.
		fragment.pageIndicator.setViewPager(fragment.viewPager)
		fragment.updateButtons(0)
	}
}
