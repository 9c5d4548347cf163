// Stand-in for the game-server SDK's request base type (the SDK is not available here).
package com.app.request;

public class Request {
}
