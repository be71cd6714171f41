/*
 * Runs one HTTP request through BaseHttpRequest, turns the reply into an object with Gson and
 * hands it to a MsgCallback. request parses the whole reply into the given Type or Class, while
 * requestResult first unwraps the result member of the reply. Both methods also parse the reply as
 * EmptyBean and keep it in a shared field. They then post a Message whose what is 0 for parsed
 * data or 1 for an error text. The handler reads that EmptyBean status to pick success, an account
 * flow or a failure dialog, and calls the callback before any dialog.
 */
package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.bean.ResultBeanList;
import com.velsavo.jujianglibs.req.BaseRequest;
import com.example.jujianglibs.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tools.component.httpclient.BaseHttpRequest;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.message.HttpCode;
import com.tools.component.httpclient.message.Reply;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The handler field uses the no-argument Handler, which binds to the Looper of the thread that
 * constructs the instance. Results and callbacks are delivered on that thread, and building an
 * instance on a thread without a Looper throws.
 */
public class DoNetWork<T> {
    private Context context;
    private BaseRequest req;
    private ProgressDialog pd=null;   
    /**
     * Written in onResponse and read later in handler, so it holds the envelope of the most
     * recently parsed reply.
     */
    private EmptyBean emptyBean; 
    /**
     * type is checked before cls in both request methods; when neither is set, a successful reply
     * delivers a null result.
     */
    private Type type;
    private Class cls;
    private HttpConfig mHttpConfig;
    private MsgCallback callback;
    private final int mUser;
    private boolean isDialogEnable=true;
    /**失败对话框 消失监听*/
    private DialogInterface.OnDismissListener mDismissListener;
    public DoNetWork(Context context,HttpConfig mHttpConfig ,Type type, Class cls,BaseRequest req, MsgCallback callback) {
        this.context=context;
        // This hash code, paired with the request's own hash code, is the key under which
        // HttpRequestManager tracks the running request.
        this.mUser = context.hashCode();
        this.mHttpConfig = mHttpConfig;
        this.type = type;
        this.cls=cls;
        this.req=req;
        this.callback=callback;
    }
    public DoNetWork(Context context, HttpConfig mHttpConfig,Class cls,BaseRequest req, MsgCallback callback) {
        this(context, mHttpConfig,null,cls,req,callback);
    }
    public DoNetWork(Context context,HttpConfig mHttpConfig,Type type,BaseRequest req, MsgCallback callback) {
    	this(context, mHttpConfig,type,null,req,callback);
    }
    public void request() {
        request(false,"");
    }
    public void request(String msg) {
        // Unlike the other overloads, this one always shows the progress dialog.
        request(true,msg); 
    }
    public void request(boolean isShowDialog) {
        request(isShowDialog,"正在加载数据,请稍候...");
    }
    /**
     * Shows the optional progress dialog, then builds, registers and executes the request. The
     * parsed result reaches callback only through handler.
     */
    public void request(boolean isShowDialog,String msg) {
        showProgressDialog(context,msg,false,isShowDialog);
        BaseHttpRequest request=new BaseHttpRequest(context,req,mHttpConfig){

            @Override
            protected void onResponse(BaseHttpRequest request, Reply reply,
                    boolean fromCache) {
                Message msg=new Message();
                try {
                    // A nonzero reply.result skips parsing; the text HttpCode gives for that code
                    // becomes the failure message.
                    if(reply.result == 0){
                        reply.source = DoNetWork.reBuildJson(reply.source);
                        Log.e("onResponse: ", reply.source);
                        Gson gson = new Gson();
                        emptyBean = gson.fromJson(reply.source, EmptyBean.class);
                        // Gson returns null for an empty body, so an empty reply is turned into
                        // the same failure as malformed JSON and ends in the 数据异常 message.
                        if(emptyBean == null){
                            throw new JsonSyntaxException("empty reply");
                        }
                        Object t = null;
                        if(type!=null){
                            t = gson.fromJson(reply.source, type);
                        }else if(cls!=null){
                            t = gson.fromJson(reply.source, cls);
                        }
                        msg.obj = t;
                        msg.what = 0;
                    }else{
                        msg.obj = HttpCode.getMsg(reply.result);
                        msg.what = 1;
                    }
                } catch (Exception e) {
                    Log.e("netErr_normal: ", e.toString());
                    msg.obj ="数据异常";
                    msg.what =1;
                }
                // The request is removed under the same key pair it was added with, before the
                // message is posted.
                HttpRequestManager.getInstance().removeRequest(mUser, request.hashCode());
                handler.sendMessage(msg);
            }

        };
        // The meaning of these two arguments is defined by BaseHttpRequest.addPolicy.
        request.addPolicy(BaseHttpRequest.POLICY_FAIL_CALLBACK, 0);
        HttpRequestManager.getInstance().addRequest(mUser, request.hashCode(),request);
        request.execute();
    }
    
    /**
     * 为了请求结果的泛型
     * @param isShowDialog
     * @param msg
     */
    public void requestResult(boolean isShowDialog, String msg) {
    	showProgressDialog(context,msg,false,isShowDialog);
    	BaseHttpRequest request=new BaseHttpRequest(context,req,mHttpConfig){
    		
    		@Override
    		protected void onResponse(BaseHttpRequest request, Reply reply,boolean fromCache) {
    			Message msg=new Message();
    			try {
    				if(reply.result == 0){
						reply.source = DoNetWork.reBuildJson(reply.source);
						Gson gson = new Gson();
						emptyBean = gson.fromJson(reply.source, EmptyBean.class);
						if(emptyBean == null){
							throw new JsonSyntaxException("empty reply");
						}
						Object t = null;
						Log.e("onResponse:", reply.source);
						if(type!=null){
							// This defaults to the JSON text [] so that, if the reply cannot be
							// read as ResultBeanList, type is parsed from an empty list instead of
							// failing the call.
							String listResultStr = gson.toJson(new ArrayList<>());
							try {
								ResultBeanList resultBeanList = gson.fromJson(reply.source, ResultBeanList.class);
								// The result member is re-serialized so it can be parsed again
								// into the caller's type.
								listResultStr = gson.toJson(resultBeanList.getResult());
							} catch (JsonSyntaxException e) {
								Log.e("toJsonErr: ",e.toString());
							}
							t = gson.fromJson(listResultStr, type);
						}else if(cls!=null){
							// Unlike the list branch, a reply that is not a valid ResultBean gets
							// no default; it falls into the outer catch and reports 数据异常.
							ResultBean resultBean = gson.fromJson(reply.source, ResultBean.class);
							String listResultStr = gson.toJson(resultBean.getResult());
							t = gson.fromJson(listResultStr, cls);
						}
						msg.obj = t;
						msg.what = 0;
    				}else{
    					msg.obj = HttpCode.getMsg(reply.result);
    					msg.what = 1;
    				}
    			} catch (Exception e) {
    				Log.e("netErr_fuck: ", e.toString());
    				msg.obj ="数据异常";
    				msg.what =1;
    			}
    			HttpRequestManager.getInstance().removeRequest(mUser, request.hashCode());
    			handler.sendMessage(msg);
    		}
    		
    	};
    	request.addPolicy(BaseHttpRequest.POLICY_FAIL_CALLBACK, 0);
    	HttpRequestManager.getInstance().addRequest(mUser, request.hashCode(),request);
    	request.execute();
    }
    
    /**
     * This does nothing after setDialogEnable(false). Any exception while building or showing the
     * alert is swallowed, so the callback, already called, is unaffected.
     */
    private void showAlertDialog(Context context,String msg,String button,View.OnClickListener listener){
    	if(isDialogEnable){
	        try {       
	            new AlertDialog(context).builder().setMsg(msg)
	                    .setNegativeButton(button,listener).setDismiss(mDismissListener).show();
			} catch (Exception e) {
			}
    	}
    }

    /**
     * The dialog is stored in pd for dissmissProgressDialog; if show throws, pd is reset to null
     * so the later dismiss is skipped.
     */
    private void showProgressDialog(Context context,String msg,boolean flag,boolean isDialog){
        if(isDialog){
            try {
                pd = new ProgressDialog(context,3);
                pd.setMessage(msg);  
                pd.setCancelable(false);
                pd.show();
            } catch (Exception e) {
                pd=null;
            }
        }
    }
    
    // handler类接收数据  
    Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            // Dismissal is only scheduled here, so the progress dialog closes about 300 ms after
            // the callback below has run.
            dissmissProgressDialog();
           
            Object t=msg.obj;
            if(msg.what==0){ 
                
                // Status 1 is the only success status; every other status reports false but still
                // passes the parsed object.
                if(emptyBean.getStatus() == 1){
                    callback.onResult(true,t);
                }else{
                    // Status 3, or status 2 whose message contains the header-parameter text,
                    // opens the login conflict dialog. Its last argument is true only for status 3
                    // with 4001 in the message.
                    if(emptyBean.getStatus() == 3||( emptyBean.getStatus() == 2 && emptyBean.getMsg().contains("请求头参数不正确"))){//下线操作
						callback.onResult(false, t);
						LoginConflictUtil.getInstance().showLoginConflictDialog(context, emptyBean.getMsg(), emptyBean.getStatus() == 3 && emptyBean.getMsg().contains("4001"));
                    }else if(emptyBean.getStatus() == 5){
                    	callback.onResult(false, t);
                    	// The message of a status 5 reply is cached as the person id before
                    	// switching screens. If the context is not a BaseActivity, the
                    	// ClassCastException is only printed.
                    	LoginCache.getInstance().setPersonId(emptyBean.getMsg());
                    	try {
                    		((BaseActivity) context).toOtherAccountRegister();
                    	} catch (Exception e) {
                    		e.printStackTrace();
                    	} 
                    }else if(emptyBean.getStatus() == 6){
                		callback.onResult(false, t);
                		// The button calls reProvinceLogin, so when alerts are disabled that call
                		// is never made.
                		showAlertDialog(context, emptyBean.getMsg(), "确定", new View.OnClickListener() {
                			@Override
                			public void onClick(View view) {
                				try {
                					((BaseActivity) context).reProvinceLogin();
                				} catch (Exception e) {
                					e.printStackTrace();
                				}
                			}
                		});
                    }else if(emptyBean.getStatus() == 7){
                		callback.onResult(false, t);
                		// Status 7 ignores the server message and builds its prompt from string
                		// resources. The left button runs toOtherAccountBind, and the context must
                		// be an Activity for the fragment manager cast.
                		final MessageDialog dialog = new MessageDialog("提示", context.getResources().getString(R.string.phone_already_exist_is_to_bind_label),context.getResources().getString(R.string.to_bind_label), context.getResources().getString(R.string.cancel));
                		dialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {
                			@Override
                			public void onRightClick() {
                				dialog.dismiss();
                			}
                			@Override
                			public void onLeftClick() {
                				((BaseActivity) context).toOtherAccountBind();
                				dialog.dismiss();
                			}
                		});
                		dialog.show(((Activity) context).getFragmentManager(),"save");
                    }else{
                        callback.onResult(false, t);
                        showAlertDialog(context,emptyBean.getMsg(),"确定",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    
                }
            }else{   
                callback.onResult(false, t);
                // When what is 1, t is the error text from HttpCode or 数据异常.
                showAlertDialog(context,t.toString(),"确定",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        
                    }
                }); 
            }
        }

	};
    
    public void setOnFailDialogDismissLisenter(DialogInterface.OnDismissListener listener){
        mDismissListener = listener;
    }
    
    /**
     * 失败对话框是否显示，默认显示
     * @param isEnable
     */
    public void setDialogEnable(boolean isEnable){
        isDialogEnable = isEnable;
    }
    /**
     * This runs on the thread that calls it, after 300 ms, and acts only on the dialog last stored
     * in pd.
     */
    private void dissmissProgressDialog(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    pd=null;
                }
                
            }
        }, 300);
    }
    
    /**
     * Strips one pair of enclosing double quotes: a three-character input made of a quote, x and a
     * quote gives substring(1, 2), which is x. Text quoted at one end only, or not at all, is
     * returned unchanged.
     */
    public static String reBuildJson(String content){
    	if(content.startsWith("\"")&&content.endsWith("\"")){
    		content = content.substring(1, content.length() - 1);
		}
    	return content;
    }
    /**
     * success is true only for a parsed reply with status 1. For transport and parse failures, t
     * is the error text rather than a parsed object.
     */
    public interface MsgCallback<T>{
        public void onResult(boolean success, T t);
    }
}
