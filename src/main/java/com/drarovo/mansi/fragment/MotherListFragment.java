/*
 * Lists mothers' records from the local mother table in a RecyclerView and offers an add button
 * that launches AddMotherActivity. onCreateView creates the Prefs helper and wires the views
 * through initViews. onResume then rebuilds the adapter from the table each time the fragment
 * becomes visible, so records added on the other screen appear on return. With an empty table, the
 * list is hidden and the no-data text is shown.
 */
package com.drarovo.mansi.fragment;

import android.app.ProgressDialog;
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
import com.drarovo.mansi.activities.AddMotherActivity;
import com.drarovo.mansi.adapters.MotherListAdapter;
import com.drarovo.mansi.database.TableMotherList;
import com.drarovo.mansi.objects.MotherListMainObject;
import com.drarovo.mansi.objects.MotherListObject;
import com.drarovo.mansi.util.Prefs;

import java.util.Collections;
import java.util.List;

public class MotherListFragment extends Fragment {
    private RecyclerView rv_mother_list;
    private TextView tv_no_data;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout rel_add_mother;
    private MotherListAdapter motherListAdapter;
    private List<MotherListObject> arrMotherListObjects;
    private MotherListMainObject motherListMainObject;
    private ProgressDialog mProgressDialog;
    private Prefs mPrefs;

    public MotherListFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing here reads arguments back.
     */
    public static MotherListFragment newInstance() {
        MotherListFragment fragment = new MotherListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_mother_list, container, false);
        mPrefs=new Prefs(getActivity());
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A count of zero takes the else branch and hides the RecyclerView, so an adapter set on
        // an earlier resume is no longer visible.
        if(new TableMotherList(getActivity()).getMotherList().size()>0){
            tv_no_data.setVisibility(View.GONE);
            rv_mother_list.setVisibility(View.VISIBLE);
            arrMotherListObjects=new TableMotherList(getActivity()).getMotherList();
            // Collections.reverse changes the returned list in place, so the adapter receives rows
            // in the opposite order to the table's; a table returning A, B, C displays C, B, A.
            Collections.reverse(arrMotherListObjects);
            motherListAdapter=new MotherListAdapter(getActivity(),arrMotherListObjects);
            rv_mother_list.setAdapter(motherListAdapter);

        }else{
            tv_no_data.setVisibility(View.VISIBLE);
            rv_mother_list.setVisibility(View.GONE);
        }



    }

    /**
     * Assigns the views that onResume depends on; the vertical LinearLayoutManager is set here so
     * rows can be laid out once an adapter is attached.
     */
    private void initViews(View view) {
        rv_mother_list = (RecyclerView) view.findViewById(R.id.rv_mother_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_mother_list.setLayoutManager(mLayoutManager);
        rv_mother_list.setItemAnimator(new DefaultItemAnimator());
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        rel_add_mother = (RelativeLayout) view.findViewById(R.id.rel_add_mother);

        rel_add_mother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),AddMotherActivity.class);
                startActivity(intent);

            }
        });
    }
}
