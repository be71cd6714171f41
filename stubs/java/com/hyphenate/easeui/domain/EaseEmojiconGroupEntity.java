// Stand-in for the EaseUI library's EaseEmojiconGroupEntity (Hyphenate IM UI kit): a group of
// emoji icons for the chat input menu.
package com.hyphenate.easeui.domain;

public class EaseEmojiconGroupEntity {
}
