/*
 * Builds a launcher grid. Each name from getActivityClasses() is prefixed with the package to form
 * a ComponentName, labeled from the manifest through PackageManager, and opened through Navigator
 * on a tap. The adapter stores the component on the holder, so the click listener, set once per
 * view, always launches what that holder currently shows. Subclasses get the recycler_main layout
 * and must still supply the class list and the other MivorioActivity hooks.
 */
package com.mivorio.dev637672.app688610;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named in getActivityClasses() as a grid of cells titled with their labels; a
 * tap opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void applyLayout() {
        setContentView(R.layout.recycler_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run applyLayout, so the toolbar and the recycler exist by the
        // next lines.
        super.onCreate(savedInstanceState);
        initToolbar();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two is the starting column count handed to ColumnGridLayoutManager.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClasses()));
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<ScreenHolder> {

        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScreenHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ScreenHolder holder, int position) {
            // Names must be relative to the package: "Gallery109868" becomes
            // com.mivorio.dev637672.app688610.Gallery109868.
            ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            // Stored on the holder because views are recycled; the click reads it at tap time.
            holder.component = component;
            try {
                PackageManager packageManager = getPackageManager();
                // The manifest label is shown, such as "Dog Photos" in the dashboard test.
                holder.title.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // An entry with no matching activity falls back to its raw class name instead of
                // failing the bind.
                holder.title.setText(classNames[position]);
            }
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }
    }

    private final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView title;
        ComponentName component;

        ScreenHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            // The listener is set once per view; the component it launches changes with each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Navigator.startActivity(MivorioRecyclerActivity.this, new Intent().setComponent(component));
        }
    }
}
