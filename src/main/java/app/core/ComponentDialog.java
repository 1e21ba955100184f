package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public abstract class ComponentDialog extends Dialog implements LifecycleHolder, OnBackPressedDispatcherOwner {
    private final OnBackPressedDispatcher backPressedDispatcher;
    private LifecycleRegistry lifecycleRegistry;

    public ComponentDialog(Context context, int theme) {
        super(context, theme);
        backPressedDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backPressedDispatcher::onBackPressed);
        }
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        getLifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        lifecycleRegistry = null;
        super.onStop();
    }

    public final LifecycleRegistry getLifecycleRegistry() {
        LifecycleRegistry registry = lifecycleRegistry;
        if (registry != null) return registry;
        registry = new LifecycleRegistry(this);
        lifecycleRegistry = registry;
        return registry;
    }

    @Override
    public final Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
    }
}
