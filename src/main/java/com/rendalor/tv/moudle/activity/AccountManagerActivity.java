/*
 * Lists saved accounts from UserDao in a six-slot grid where a TV remote can switch, delete or add
 * an account. loadData pads the DAO list with an add tile and null placeholders, and the inner
 * Adapter builds one tile per slot from the shared mUserlist. The menu view or the Menu key
 * toggles mIsEdit. While it is set, tiles show a delete icon and a press opens the delete dialog;
 * otherwise a press offers to switch to that account. Deleting, leaving edit mode and returning
 * from another activity each reload the list from UserDao, so the grid rebuilds from stored data.
 */
package com.rendalor.tv.moudle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.stat.Stat;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AccountManagerActivity extends BaseActivity {
    /**
     * Used only as the Logger tag.
     */
    private  static final String tag="ADD_ITEM";
    private GridView mGridview;
    /**
     * Slots shown by the grid: saved users, then at most one add tile, then null placeholders up
     * to six entries.
     */
    private ArrayList<User> mUserlist=new ArrayList<User>();
    private View mMenu;
    private Adapter mAdapter;
    /**
     * True while in edit mode. getView reads it to show delete icons, and the tile key handler
     * reads it to choose delete over switch.
     */
    private boolean mIsEdit=false;
    /**
     * Sentinel for the add tile. loadData sets its uid to ADD_ITEM, and getView and the key
     * handler recognise the add tile by that uid.
     */
    private User mAddTag=new User();

    @Override protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.account_layout);
        mGridview= (GridView)findViewById(R.id.gridview);
        // A transparent selector hides the grid's own highlight, leaving focus feedback to each
        // tile's selected state and scaling.
        mGridview.setSelector(new ColorDrawable(0));
        mMenu=findViewById(R.id.menu);

        // The menu view toggles edit mode on the release of center or Enter; other keys are not
        // consumed.
        mMenu.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result=false;
                if((keyCode== KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER) && event.getAction()==KeyEvent.ACTION_UP) {
                    result=true;
                    if(mIsEdit==true) {
                        exitEdit();
                    } else {
                        toEdit();
                    }
                }
                return result;
            }
        });
        // Posting with no delay defers the focus request until after the current onCreate work, so
        // the menu starts focused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenu.requestFocus();
            }
        },0);




        // Moving focus onto the selected tile runs that tile's focus listener, which applies the
        // selected state and scaling.
        mGridview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(view!=null) {
                    view.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // loadData fills mUserlist before setAdapter, so the first layout already has all six
        // slots.
        mAdapter=new Adapter();
        loadData();
        mGridview.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the slot list from the database, replacing the previous list and reusing the same
     * sentinel object each time.
     */
    private void loadData() {
        mUserlist= UserDao.getAllUser();
        if(mUserlist==null) {
            mUserlist=new ArrayList<User>();
        }
        mAddTag.uid="ADD_ITEM";
        // Example: 3 saved users give the add tile at index 3 and nulls at 4 and 5. 5 users give
        // the add tile only, and 6 or more give neither.
        if(mUserlist.size()<6) {
            mUserlist.add(mAddTag);
        }
        // The loop runs six times but appends only while size is under six, so it pads to exactly
        // six slots and never shrinks a longer list.
        for (int i=0;i<6;i++) {
            if(mUserlist.size()<6) {
                mUserlist.add(null);
            }
        }
    }


    /**
     * Entering edit mode only redraws the tiles. exitEdit also reloads from UserDao, so any
     * in-memory removal is replaced by the stored list.
     */
    private void toEdit() {
        mIsEdit=true;
        mAdapter.notifyDataSetChanged();
        // As in onCreate, the focus request is posted so it runs after the grid has been told to
        // redraw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenu.requestFocus();
            }
        },0);
    }

    private void exitEdit() {
        mIsEdit=false;
        loadData();
        mAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenu.requestFocus();
            }
        },0);
    }
        /**
         * Back is intercepted only while editing, where it leaves edit mode instead of closing the
         * screen. Menu always toggles edit mode, and other keys get the default handling.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean result=false;
            Logger.d(tag,"onKeyDown "+keyCode);
            if(keyCode==KeyEvent.KEYCODE_BACK && mIsEdit) {
                exitEdit();
                result=true;
            } else if(keyCode==KeyEvent.KEYCODE_MENU) {
                result=true;
                if(mIsEdit) {
                    exitEdit();
                } else {
                    toEdit();
                }
                return result;
            }
           else {
                result=super.onKeyDown(keyCode, event);
            }
            return result;
        }

    /**
     * Builds one tile per slot of mUserlist. getItem returns the position itself, not the User.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUserlist!=null?mUserlist.size():0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View root=null;
            // A slot holds one of three things: a saved user, the add tile (uid ADD_ITEM) or null.
            final User user=mUserlist.get(position);
            if(user!=null) {
                if(!"ADD_ITEM".equals(user.uid)) {
                    root=LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.account_item,null);
                    View delete_icon=root.findViewById(R.id.delete_icon);
                    ImageView img=(ImageView)root.findViewById(R.id.avator);
                    Logger.d(tag,"username "+user.nickName + "   img " +user.logo.middle);
                    ImageLoader.getInstance().displayImage(user.logo.middle,img, RendaLorApplication.getInstance().getAvatorOption());
                    TextView username=(TextView)root.findViewById(R.id.user_name);
                    ImageView loginicon=(ImageView)root.findViewById(R.id.account_login_icon);
                    // The login badge marks the tile whose uid equals the logged-in user's uid.
                    if(LoginHelper.getInstance().isLogin()&& LoginHelper.getInstance().getLoginUserInfo()!=null&&LoginHelper.getInstance().getLoginUserInfo().uid.equals(user.uid)) {
                        loginicon.setVisibility(View.VISIBLE);
                    } else {
                        loginicon.setVisibility(View.GONE);
                    }
                    username.setText(user.nickName);
                    if (mIsEdit==false) {
                        delete_icon.setVisibility(View.GONE);
                    } else {
                        delete_icon.setVisibility(View.VISIBLE);
                    }
                    root.setVisibility(View.VISIBLE);
                } else {
                    root=LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.account_add_item,null);
                    root.setVisibility(View.VISIBLE);
                }
            } else {
                // A null slot still gets an add-tile view, made invisible, so the grid keeps six
                // positions.
                root=LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.account_add_item,null);
                root.setVisibility(View.INVISIBLE);
            }
            if(root!=null) {
                // position and user are captured as finals per tile, so each listener acts on the
                // slot it was built for.
                root.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean result=false;
                        Logger.d(tag,"onKey "+keyCode + " action  " + event.getAction() + " position " + position);
                        // A center or Enter release is consumed on any tile; null slots consume it
                        // without doing anything.
                        if((keyCode== KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER) && event.getAction()==KeyEvent.ACTION_UP) {
                            result=true;
                            if(user!=null) {
                                if ("ADD_ITEM".equals(user.uid)) {
                                    LoginHelper.getInstance().goLoginPage(AccountManagerActivity.this);
                                     Stat.stat(AccountManagerActivity.this.getApplication(), "TV075");
                                } else {
                                    if (mIsEdit) {
                                        Stat.stat(AccountManagerActivity.this.getApplication(), "TV077");
                                        showDeleteUserDialog(user, position);
                                    } else {
                                        Stat.stat(AccountManagerActivity.this.getApplication(), "TV076");
                                        // The switch dialog opens only for a user whose sid is set
                                        // and differs from the logged-in user's sid, or when there
                                        // is no login info. Pressing the current account does
                                        // nothing.
                                        if (user.sid != null && (LoginHelper.getInstance().getLoginUserInfo() == null || !user.sid.equals(LoginHelper.getInstance().getLoginUserInfo().sid))) {
                                            showAccountSwitch(user,position);
                                        }
                                    }


                                }
                            }
                        }
                        return result;
                    }
                });
                root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        Logger.d(tag,"onFocusChange " + position);
                        if (hasFocus) {
                            v.setSelected(true);
                            CommonUtil.scaleOut(v, AccountManagerActivity.this);
                        } else {
                            v.setSelected(false);
                            CommonUtil.scaleIn(v, AccountManagerActivity.this);
                        }
                    }
                });
            }
            return root;
        }

    }

  /**
   * Asks to confirm deleting user. The confirm button passes deleteAccount the position the tile
   * was built at.
   */
  private void showDeleteUserDialog(final User user, final int position) {
      final Dialog dialog = new Dialog(AccountManagerActivity.this, R.style.NobackDialog);
      View root= LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.delete_account_dialog_layout,null);
      dialog.addContentView(root,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
      dialog.show();

      TextView title=(TextView)root.findViewById(R.id.title);
      title.setText("确定删除该用户吗?");

      final TextView content=(TextView)root.findViewById(R.id.content);
      content.setText(user.nickName);

      ImageView avator=(ImageView)root.findViewById(R.id.avator);
      ImageLoader.getInstance().displayImage(user.logo.big,avator, RendaLorApplication.getInstance().getAvatorOption());

      final TextView negetive=(TextView)root.findViewById(R.id.negetive);
      final TextView positive=(TextView)root.findViewById(R.id.positive);
      negetive.setOnKeyListener(new View.OnKeyListener() {
          @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
              boolean result=false;
              // Both press and release of center or Enter are consumed, but the dialog acts only
              // on release.
              if((keyCode== KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER)) {
                  result=true;
                  if(event.getAction()==KeyEvent.ACTION_UP) {
                      if (dialog != null) {
                          dialog.dismiss();
                      }
                  }
              }
              return result;
          }
      });
      positive.setOnKeyListener(new View.OnKeyListener() {
          @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
              boolean result=false;
              if((keyCode== KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER)) {
                  result=true;
                  if(event.getAction()==KeyEvent.ACTION_UP) {
                      // The dialog is dismissed before deleting, and any exception from
                      // deleteAccount is printed rather than passed on.
                      if (dialog != null) {
                          dialog.dismiss();
                      }
                      try {
                          deleteAccount(position,user);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
              }

              return result;
          }
      });

  }

    /**
     * Reuses the delete dialog layout with a switch title. Unlike the delete dialog, its buttons
     * return false and leave key events unconsumed.
     */
    private void showAccountSwitch(final User user, final int position) {
        final Dialog dialog = new Dialog(AccountManagerActivity.this, R.style.NobackDialog);
        View root= LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.delete_account_dialog_layout,null);
        dialog.addContentView(root,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        TextView title=(TextView)root.findViewById(R.id.title);
        title.setText("确定切换至用户吗?");

        final TextView content=(TextView)root.findViewById(R.id.content);
        content.setText(user.nickName);

        ImageView avator=(ImageView)root.findViewById(R.id.avator);
        ImageLoader.getInstance().displayImage(user.logo.big,avator, RendaLorApplication.getInstance().getAvatorOption());
        final TextView negetive=(TextView)root.findViewById(R.id.negetive);
        final TextView positive=(TextView)root.findViewById(R.id.positive);
        negetive.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((keyCode== KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER) && event.getAction()==KeyEvent.ACTION_UP) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
        positive.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                if((keyCode== KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_ENTER) && event.getAction()==KeyEvent.ACTION_UP) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    changeToThisUser(user);
                }
                return false;
            }
        });

    }

    /**
     * If LoginHelper cannot switch to the stored user, the login page opens instead. On success
     * the grid is redrawn, so the login badge moves to the new account.
     */
    private void changeToThisUser(User user) {
        boolean result= LoginHelper.getInstance().switchToUser(user);
        if(!result) {
            LoginHelper.getInstance().goLoginPage(AccountManagerActivity.this);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Removes the slot in memory and logs out when the deleted user's sid matches the logged-in
     * user's. It then deletes the user from UserDao by uid, and exitEdit reloads the six slots
     * from the database.
     */
    private void deleteAccount(int position, User user) {
      mUserlist.remove(position);
        if(LoginHelper.getInstance().isLogin()&&user.sid!=null&&user.sid.equals(LoginHelper.getInstance().getLoginUserInfo().sid)) {
            LoginHelper.getInstance().logout();
        }
      UserDao.delUser(user.uid);
      exitEdit();


  }

    /**
     * Any returning activity, whatever its result or request code, reloads the slots and resets
     * the adapter, so accounts stored while away are shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadData();
        mGridview.setAdapter(mAdapter);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
