package com.fensario.net.ordinal;

import com.fensario.net.projtask.ProjTask;

/**
 * <p>
 * <strong>ProjNetTask</strong>
 * </p>
 * 
 */
public class ProjNetTask extends ProjTask implements Comparable<ProjNetTask> {

	private static final long serialVersionUID = 1L;
	public static final String TASKNAME = "NetTask";
	
	/**请求地址 */
	protected String mUrl = "";
	
	
	//数值越大优先级越高
	/**优先级 低*/
	public static final int PRIORITY_LOW = 1;
	/**优先级 中*/
	public static final int PRIORITY_MID = 2;
	/**优先级 高*/
	public static final int PRIORITY_HIGH = 3;
	/**优先级 立刻*/
	public static final int PRIORITY_IMMEDIATELY = 4;
	
	/**优先级 */
	private int mPriority = PRIORITY_MID;
	
	public ProjNetTask() {
	}
	
	@Override public String getTaskName() {
		return TASKNAME;
	}
	
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}
	
	/**
	 * 设置任务管理器队列中的任务优先级
	 * @param p 优先级，值 {@link #PRIORITY_IMMEDIATELY}, {@link #PRIORITY_HIGH}, {@link #PRIORITY_LOW}
	 */
	public void setPriority(int p){
		mPriority = p;
	}
	
	/**
	 * 获取任务管理器队列中的任务优先级
	 * @return  优先级，值 {@link #PRIORITY_IMMEDIATELY}, {@link #PRIORITY_HIGH}, {@link #PRIORITY_LOW}
	 */
	public int getPriority(){
		return mPriority;
	}
	
	@Override
	public int compareTo(ProjNetTask another) {
		// A higher priority sorts first: this returns -1 when this task's priority is larger. For
		// example, HIGH (3) against LOW (1) gives -1, so a priority queue takes the HIGH task
		// first.
		return getPriority() == another.getPriority() ? 0 : getPriority() < another.getPriority() ? 1 : -1;
	}
	
	/**
	 * 按URL判断是否相同
	 */
	@Override public boolean equals(Object o) {
		// Two tasks count as equal when their URLs match, ignoring case. Priority plays no part.
		boolean result = true;
		if (this == o) {
			result = true;
		} else if (!(o instanceof ProjNetTask)) {
			result = false;
		} else if (!mUrl.equalsIgnoreCase(((ProjNetTask) o).getUrl())) {
			result = false;
		}
		return result;
	}
}
