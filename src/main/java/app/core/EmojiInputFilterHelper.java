/*
 * Controls emoji processing on a TextView in two ways: adding or removing an EmojiFilter in its
 * input filters, and wrapping or unwrapping its TransformationMethod in an EmojiTransformation.
 * The outer class forwards every call to one helper chosen at construction. Both helpers extend a
 * NoOpEmojiHelper base that returns its inputs unchanged. EnabledEmojiHelper edits the view
 * directly. SafeEmojiHelper hands work to an inner EnabledEmojiHelper only once EmojiCompat
 * reports it is configured.
 */
package app.core;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputFilterHelper {
    private final NoOpEmojiHelper helper;

    public EmojiInputFilterHelper(TextView textView, boolean enableEmojis) {
        Checks.notNull(textView, "textView cannot be null");
        // A false enableEmojis gives the guarded SafeEmojiHelper, and true gives an
        // EnabledEmojiHelper that acts without checking EmojiCompat. Either way isEnabled starts
        // true, because EnabledEmojiHelper sets its flag to true.
        if (!enableEmojis) {
            helper = new SafeEmojiHelper(textView);
        } else {
            helper = new EnabledEmojiHelper(textView);
        }

    }

    public boolean isEnabled() {
        return helper.isEnabled();
    }

    public void setAllCaps(boolean enabled) {
        helper.setAllCaps(enabled);
    }

    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return helper.wrapTransformationMethod(method);
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return helper.getFilters(filters);
    }

    /**
     * Base behaviour reports disabled, ignores setter calls and returns the given method or filter
     * array as is, so subclasses override only what they change.
     */
    public static class NoOpEmojiHelper {
        public boolean isEnabled() {
            return false;
        }

        public void setAllCaps(boolean allCaps) {
            return;
        }

        public void setEnabled(boolean enabled) {
            return;
        }

        public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            return method;
        }

        public InputFilter[] getFilters(InputFilter[] filters) {
            return filters;
        }
    }

    public static class SafeEmojiHelper extends NoOpEmojiHelper {
        /**
         * Holds the flag and does the real work; this class only decides whether EmojiCompat is
         * ready for it to touch the view.
         */
        private final EnabledEmojiHelper enabledHelper;

        public SafeEmojiHelper(TextView textView) {
            enabledHelper = new EnabledEmojiHelper(textView);
        }

        @Override
        public void setAllCaps(boolean allCaps) {
            if (this.isEmojiCompatNotConfigured()) {
                return;
            }
            enabledHelper.setAllCaps(allCaps);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // While EmojiCompat is not configured, only the flag is stored and the view's filters
            // and transformation are left alone. Once it is configured, later getFilters or
            // wrapTransformationMethod calls apply the stored flag.
            if (this.isEmojiCompatNotConfigured()) {
                enabledHelper.setEnabledInternal(enabled);
            } else {
                enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            // Until EmojiCompat is configured, the input passes through unchanged, as in the base
            // class.
            return this.isEmojiCompatNotConfigured() ? method : this.enabledHelper.wrapTransformationMethod(method);
        }

        @Override
        public InputFilter[] getFilters(InputFilter[] filters) {
            return this.isEmojiCompatNotConfigured() ? filters : this.enabledHelper.getFilters(filters);
        }

        // true while EmojiCompat has not been configured
        private boolean isEmojiCompatNotConfigured() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        public boolean isEnabled() {
            return enabledHelper.isEnabled();
        }
    }

    public static class EnabledEmojiHelper extends NoOpEmojiHelper {
        private final TextView textView;
        /**
         * Decides whether the filter and transformation are added or removed. It starts true and
         * is read by getFilters and wrapTransformationMethod.
         */
        private boolean enabled;
        /**
         * This single instance is what addEmojiFilter looks for by identity, so repeated calls
         * never append copies.
         */
        private final EmojiFilter emojiFilter;

        public EnabledEmojiHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            this.emojiFilter = new EmojiFilter(textView);
        }

        /**
         * Maps the array index of each EmojiFilter found, including ones from other helpers,
         * because the test is by type rather than identity. Example: for [A, Emoji, B] the result
         * holds one entry, with key 1.
         */
        private SparseArray<InputFilter> extractEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> emojiFilters = new SparseArray<>(1);

            for (int i = 0; i < filters.length; ++i) {
                InputFilter filter = filters[i];
                if (filter instanceof EmojiFilter) {
                    emojiFilters.put(i, filter);
                }
            }

            return emojiFilters;
        }

        /**
         * Returns the same array when no EmojiFilter is present. Otherwise it copies the rest, in
         * their original order, into a shorter array; for example, [A, Emoji, B] becomes [A, B].
         */
        private InputFilter[] removeEmojiFilters(InputFilter[] filters) {
            SparseArray<InputFilter> emojiFilters = this.extractEmojiFilters(filters);
            if (emojiFilters.size() == 0) {
                return filters;
            } else {
                int length = filters.length;
                InputFilter[] remaining = new InputFilter[filters.length - emojiFilters.size()];
                int target = 0;

                for (int i = 0; i < length; ++i) {
                    // A negative indexOfKey means index i was not recorded as an EmojiFilter, so
                    // that filter is kept.
                    if (emojiFilters.indexOfKey(i) < 0) {
                        remaining[target] = filters[i];
                        ++target;
                    }
                }

                return remaining;
            }
        }

        /**
         * Returns getOriginal of an EmojiTransformation, and any other input, null included, as
         * is.
         */
        private TransformationMethod unwrapTransformationMethod(TransformationMethod method) {
            TransformationMethod unwrapped = method;
            if (method instanceof EmojiTransformation) {
                unwrapped = ((EmojiTransformation) method).getOriginal();
            }

            return unwrapped;
        }

        /**
         * Rewraps the view's current transformation according to the flag and sets it back on the
         * view.
         */
        public void updateTransformationMethod() {
            TransformationMethod method = this.wrapTransformationMethod(this.textView.getTransformationMethod());
            this.textView.setTransformationMethod(method);
        }

        @Override
        public InputFilter[] getFilters(InputFilter[] filters) {
            // When enabled, only this helper's own filter is added; when disabled, every
            // EmojiFilter is stripped. The caller must apply the returned array, as updateFilters
            // does.
            return this.enabled ? this.addEmojiFilter(filters) : this.removeEmojiFilters(filters);
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            // The flag is set first because updateTransformationMethod and updateFilters both read
            // it to choose between adding and removing.
            this.enabled = enabled;
            this.updateTransformationMethod();
            this.updateFilters();
        }

        /**
         * Stores the flag without updating the view; SafeEmojiHelper calls this while EmojiCompat
         * is not configured.
         */
        public void setEnabledInternal(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void setAllCaps(boolean allCaps) {
            // Only turning all-caps on rewraps the transformation; turning it off leaves the view
            // alone.
            if (allCaps) {
                this.updateTransformationMethod();
            }
        }

        @Override
        public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            return this.enabled ? this.wrapTransformationMethodInternal(method) : this.unwrapTransformationMethod(method);
        }

        private void updateFilters() {
            InputFilter[] filters = this.textView.getFilters();
            this.textView.setFilters(this.getFilters(filters));
        }

        /**
         * Returns the input when this exact filter instance is already present. Otherwise it
         * appends the filter to the end of a copy; for example, [A, B] becomes [A, B, filter].
         */
        private InputFilter[] addEmojiFilter(InputFilter[] filters) {
            int length = filters.length;
            for (int i = 0; i < length; ++i) {
                if (filters[i] == emojiFilter) {
                    return filters;
                }
            }

            InputFilter[] extended = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, extended, 0, length);
            extended[length] = emojiFilter;
            return extended;
        }

        /**
         * An existing EmojiTransformation is returned as is, so it is never wrapped twice. A
         * PasswordTransformationMethod is never wrapped, so masking stays in place. A null method
         * does get wrapped, since instanceof is false for null.
         */
        private TransformationMethod wrapTransformationMethodInternal(TransformationMethod method) {
            if (method instanceof EmojiTransformation) {
                return method;
            } else {
                return method instanceof PasswordTransformationMethod ? method : new EmojiTransformation(method);
            }
        }
    }
}
