package com.android.activity.preparelessons.model;

public class PrepareSyllabusHeader {
}
