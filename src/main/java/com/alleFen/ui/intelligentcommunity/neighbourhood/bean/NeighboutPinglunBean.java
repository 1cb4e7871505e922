package com.alleFen.ui.intelligentcommunity.neighbourhood.bean;

/** The answer to a comment: the stored comment, in the form of the list's aComment entries. */
public class NeighboutPinglunBean extends NeighbourBean.ACommentBean {
}
