/*
 * Lists high-risk child records from the local child table in a RecyclerView, with an add button
 * that opens the add-child screen. onCreateView wires the views once through initViews, and
 * onResume rebuilds the list each time, so returning from the add screen shows the current table
 * contents. When the table is empty, the list is hidden and a no-data message is shown instead.
 */
package com.drarovo.mansi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.AddHighRiskChildActivity;
import com.drarovo.mansi.adapters.ChildListAdapter;
import com.drarovo.mansi.database.TableChildList;
import com.drarovo.mansi.objects.ChildObject;

import java.util.Collections;
import java.util.List;

public class ChildListFragment extends Fragment {
    private RecyclerView rv_child_list;
    private TextView tv_no_data;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout rel_add_child;
    private ChildListAdapter childListAdapter;
    private List<ChildObject> arrChildObjects;

    public ChildListFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; nothing in this fragment reads arguments back.
     */
    public static ChildListFragment newInstance() {
        ChildListFragment fragment = new ChildListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_child_list, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including after returning from AddHighRiskChildActivity, and
        // each time it builds a new adapter rather than updating the previous one.
        if(new TableChildList(getActivity()).getChildList().size()>0){
            tv_no_data.setVisibility(View.GONE);
            rv_child_list.setVisibility(View.VISIBLE);
            arrChildObjects=new TableChildList(getActivity()).getChildList();
            // Reverses the table's list in place before the adapter gets it, so the last row the
            // table returns is shown first.
            Collections.reverse(arrChildObjects);
            childListAdapter=new ChildListAdapter(getActivity(),arrChildObjects);
            rv_child_list.setAdapter(childListAdapter);

        }else{
            tv_no_data.setVisibility(View.VISIBLE);
            rv_child_list.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before onResume, which relies on tv_no_data and rv_child_list being assigned here.
     */
    private void initViews(View view) {
        rv_child_list = (RecyclerView) view.findViewById(R.id.rv_child_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_child_list.setLayoutManager(mLayoutManager);
        rv_child_list.setItemAnimator(new DefaultItemAnimator());
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rel_add_child = (RelativeLayout) view.findViewById(R.id.rel_add_child);

        rel_add_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), AddHighRiskChildActivity.class);
                startActivity(intent);

            }
        });
    }
}
