/*
 * Carries out a confirmed single-row delete. It drops the row from the adapter's lists, deletes
 * the local file, removes the task from MultiDownloadService by file name, and then refreshes the
 * adapter.
 */
package com.normelor.colourmedia.download;

import android.content.DialogInterface;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	private final int position;
	private final DownloadData.DownloadTask task;
	final DeleteClickListener owner;
	
	DeleteConfirmListener(final DeleteClickListener o, final int p, final DownloadData.DownloadTask t) {
		this.owner = o;
		this.position = p;
		this.task = t;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Both lists lose the same index, which keeps each selection flag lined up with its task.
		this.owner.manager.tasks.remove(this.position); // 先从队列中移除
		this.owner.manager.selectedStates.remove(this.position);
		// 删除本地文件
		DownloadFiles.deleteFile(this.task.fileName);
		// 从下载任务中除去
		MultiDownloadService.removeTask(this.task.fileName);
		// 更新显示
		this.owner.manager.updateTasks(this.owner.manager.tasks);
	}
}
