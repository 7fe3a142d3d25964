/*
 * Package-private enum naming the two HTTP verbs, Get and Post.
 */
package com.mivavia.project.asynctask;

enum HttpRequestMethod {
    Get, Post
}
