/*
 * Shows the sessions of one program item, read from the fragment argument, as up to six fixed
 * rows. Each row has a day number, a title, an intensity and a done or not-done mark. onCreateView
 * inflates the layout, init reads the argument and looks up the six row views, and then each
 * session is drawn into the row with the same index.
 */
package com.rendalor.tv.moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.moudle.activity.ProgramDetailActivity;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.fensario.net.utils.Logger;

public class Program_TaskListFragment extends BaseFragment {
    private static final String tag = "Program_TaskListFragment";
    private View mRoot;
    private ProgramDetailActivity.Item mItem;
    /**
     * Filled by init in order from layout_0 to layout_5. Session i is always drawn into
     * mLayout[i], so rows past the number of sessions keep their layout state.
     */
    private View[] mLayout = new View[6];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.program_tasklist_layout, null);
        init();
        // With no argument or no sessions array, every row keeps its layout state.
        if(mItem != null && mItem.sessions != null){
            for(int i = 0;i<mItem.sessions.length;i++){
               ProgramDetailActivity.LocalSession s = mItem.sessions[i];
               initEachItem(mLayout[i],s);
            }
        }
        return mRoot ;
    }
    private void init(){
        mItem = (ProgramDetailActivity.Item) getArgment(Constant.PROGARM_TASKLIST);
        mLayout[0] = mRoot.findViewById(R.id.layout_0);
        mLayout[1] = mRoot.findViewById(R.id.layout_1);
        mLayout[2] = mRoot.findViewById(R.id.layout_2);
        mLayout[3] = mRoot.findViewById(R.id.layout_3);
        mLayout[4] = mRoot.findViewById(R.id.layout_4);
        mLayout[5] = mRoot.findViewById(R.id.layout_5);
    }
    private void initEachItem(View root, ProgramDetailActivity.LocalSession s){
       Logger.d(tag, "initEachItem  "+s);
       // A null entry hides the row with INVISIBLE, so the row still takes its space and the later
       // rows keep their positions.
       if(s == null){
           root.setVisibility(View.INVISIBLE);
       }else{
           TextView order = (TextView) root.findViewById(R.id.order); 
           TextView title = (TextView) root.findViewById(R.id.title); 
           TextView intensity = (TextView) root.findViewById(R.id.intensity);
           ImageView status_logo = (ImageView) root.findViewById(R.id.status_logo);
           if(s.isexeced){
               status_logo.setImageResource(R.drawable.checkmark);
           }else{
               status_logo.setImageResource(R.drawable.uncheckmark);
           }
           // The order number goes through CommonUtil.changeToBig and is shown as "第…天", that is,
           // day N.
           String orderstr = CommonUtil.changeToBig(s.order);
           order.setText("第" + orderstr+"天");
           // String concatenation turns a null title or intensity name into the text "null"
           // instead of throwing.
           title.setText("" + s.title);
           intensity.setText(""  + s.intensityName);
       }
    }
}
