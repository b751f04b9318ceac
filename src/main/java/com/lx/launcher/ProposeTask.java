/*
 * A BaseTask tied to a SubmitTask, whose isEmpty always returns false.
 */
package com.lx.launcher;

import com.app.common.task.BaseTask;

class ProposeTask extends BaseTask {
	
	final ProposeAct.SubmitTask owner;
	
	ProposeTask(ProposeAct.SubmitTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
	
}
