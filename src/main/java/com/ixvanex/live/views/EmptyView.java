/*
 * A FrameLayout that inflates its own layout and shows one of three states. setState is the only
 * place visibility changes, and showLoader, showEmpty and hide just call it. The view starts in
 * LOADING, so it shows a spinner until told otherwise.
 */
package com.ixvanex.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvanex.live.databinding.ViewEmptyBinding;

/**
 * Loader and empty state shown over a list: a progress bar while loading, the image and message
 * when there is nothing to show, and nothing once the content is there.
 */
public class EmptyView extends FrameLayout {

  public enum State { LOADING, HIDE, EMPTY }

  private final ViewEmptyBinding binding;

  @NonNull
  private State state = State.LOADING;

  public EmptyView(@NonNull Context context) {
    // A null AttributeSet is passed on, so creating the view in code works like inflating it
    // without attributes.
    this(context, null);
  }

  public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Must come before setState, which reads the binding.
    binding = ViewEmptyBinding.inflate(LayoutInflater.from(context), this, true);
    setState(State.LOADING);
  }

  @NonNull
  public State getState() {
    return state;
  }

  public void setState(@NonNull State state) {
    this.state = state;
    switch (state) {
      case LOADING:
        setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.imageView.setVisibility(View.GONE);
        binding.messageTextView.setVisibility(View.GONE);
        break;
      case EMPTY:
        setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.VISIBLE);
        binding.messageTextView.setVisibility(View.VISIBLE);
        break;
      // Hides only the whole view; its children keep their visibility until LOADING or EMPTY sets
      // them again.
      case HIDE:
        setVisibility(View.GONE);
        break;
    }
  }

  public void showLoader() {
    setState(State.LOADING);
  }

  public void showEmpty() {
    setState(State.EMPTY);
  }

  public void hide() {
    setState(State.HIDE);
  }
}
