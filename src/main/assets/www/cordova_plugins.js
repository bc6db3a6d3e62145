// The plugins are the app's own Java classes (res/xml/config.xml); no JS modules to load.
cordova.define('cordova/plugin_list', function (require, exports, module) {
    module.exports = [];
    module.exports.metadata = {};
});
