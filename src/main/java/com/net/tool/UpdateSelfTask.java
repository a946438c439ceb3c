package com.net.tool;

/**
 * 更新自身的任务
 */
public class UpdateSelfTask {}
