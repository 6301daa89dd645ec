package com.calnedex.mcleanfaster.tmanager;

import com.calnedex.mcleanfaster.ui.MemoryCleanActivity;

/** The memory clean screen under the name the task manager entry opens on API 19 and below. */
public class TaskManagerMainActivty extends MemoryCleanActivity {
}
