/*
 * Overlay that switches among loading, no-data and error child layouts by toggling their
 * visibility, and records the chosen mode in state. Each show method makes the overlay and exactly
 * one child visible. hide only hides the overlay and leaves the children as they were.
 */
package com.melnofen.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.melnofen.android.databinding.LoadingLayoutBinding
import com.melnofen.android.uitls.getString
import com.melnofen.androidgsavvggplay.R

class LoadingReloadView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {


    var state = 0 //0显示中，1隐藏，2错误

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs on the first access to binding. The click-swallowing listener is therefore attached
     * only after some show method or setOnErrorClick has run, and hide alone never attaches it.
     */
    private val binding by lazy {
        // Swallow clicks on the overlay
        setOnClickListener {
        }
        LoadingLayoutBinding.bind(this@LoadingReloadView)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this)
    }

    fun hide() {
        state = 1
        visibility = GONE
    }

    /**
     * Shows only errorLayout and records state 2.
     */
    fun showLoading() {
        state = 2
        visibility = VISIBLE
        binding.loadingLayout.visibility = GONE
        binding.noDataLayout.visibility = GONE
        binding.errorLayout.visibility = VISIBLE
    }


    fun showProgress() {
        state = 0
        visibility = VISIBLE
        binding.loadingLayout.visibility = VISIBLE
        binding.noDataLayout.visibility = GONE
        binding.errorLayout.visibility = GONE
    }


    fun showError(messageRes: Int, imgRes: Int) {
        val message =  if (messageRes == 0) ""  else  getString(messageRes)
        showErrorMessage(message, imgRes)
    }

    /**
     * Records state 3, a value the field's note does not list. An empty message keeps whatever
     * noDataText already showed. For imgRes, -1 hides the icon, 0 falls back to icon_nomatch, and
     * any other value is used as the image.
     */
    fun showErrorMessage(message: String, imgRes: Int) {
        state = 3
        visibility = VISIBLE
        binding.loadingLayout.visibility = GONE
        binding.noDataLayout.visibility = VISIBLE
        binding.errorLayout.visibility = GONE
        if (message.isNotEmpty()) binding.noDataText.text = message
        if (imgRes == -1) {
            binding.noDataIcon.visibility = GONE
        } else {
            binding.noDataIcon.visibility = visibility
            binding.noDataIcon.setImageResource(if (imgRes != 0) imgRes else R.drawable.icon_nomatch)
        }
    }

    fun setOnErrorClick(click: View.OnClickListener) {
        binding.reloadButton.setOnClickListener(click)
    }


}
