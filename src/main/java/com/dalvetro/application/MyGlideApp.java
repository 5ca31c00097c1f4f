package com.dalvetro.application;

import glide.AppGlideBase;

/**
 * Adds nothing of its own; all behaviour comes from AppGlideBase.
 */
public class MyGlideApp extends AppGlideBase { }
