/* Stand-in for Foundry's LayoutInflater (font-applying layout inflater library, not available here): inflates views like the phone's default inflater, without applying fonts. */
package uk.co.josephearl.foundry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class FoundryLayoutInflater extends LayoutInflater {
    private static final String[] CLASS_PREFIXES = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    private final FoundryFoundry mFoundry;

    public FoundryLayoutInflater(Context context, FoundryFoundry foundry) {
        super(context);
        mFoundry = foundry;
    }

    private FoundryLayoutInflater(LayoutInflater original, Context newContext, FoundryFoundry foundry) {
        super(original, newContext);
        mFoundry = foundry;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new FoundryLayoutInflater(this, newContext, mFoundry);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // try the next prefix
            }
        }
        return super.onCreateView(name, attrs);
    }
}
