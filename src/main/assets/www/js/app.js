/*
 * The app's local pages, chosen by the address's hash ("#name?key=value&..."): user activation,
 * cost detail and the train-order credit payment. They reach the backend the app is pointed at
 * (ColumbusPlugin getServer/getToken) and the app's screens through the plugins.
 */
(function () {

    function exec(service, action, args) {
        return new Promise(function (resolve, reject) {
            cordova.exec(resolve, reject, service, action, args || []);
        });
    }

    function toast(text) {
        exec('ColumbusPlugin', 'showToast', [text]);
    }

    /** The hash's page name and its parameters. */
    function route() {
        var hash = location.hash.substring(1);
        var at = hash.indexOf('?');
        var params = {};
        (at < 0 ? '' : hash.substring(at + 1)).split('&').forEach(function (pair) {
            var equals = pair.indexOf('=');
            if (equals > 0) {
                params[pair.substring(0, equals)] = decodeURIComponent(pair.substring(equals + 1));
            }
        });
        return {name: at < 0 ? hash : hash.substring(0, at), params: params};
    }

    /** Posts a form to the backend; resolves with the envelope's data, rejects with its message. */
    function post(path, params) {
        return Promise.all([exec('ColumbusPlugin', 'getServer'), exec('ColumbusPlugin', 'getToken')]).then(function (found) {
            return new Promise(function (resolve, reject) {
                var xhr = new XMLHttpRequest();
                xhr.open('POST', found[0] + path);
                xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
                xhr.setRequestHeader('Token', found[1] || '');
                xhr.onload = function () {
                    var answer = JSON.parse(xhr.responseText);
                    if (answer.status === 0) {
                        resolve(answer.data);
                    } else {
                        reject(answer.message);
                    }
                };
                xhr.onerror = function () {
                    reject('网络连接失败，请稍后重试');
                };
                xhr.send(Object.keys(params).map(function (key) {
                    return encodeURIComponent(key) + '=' + encodeURIComponent(params[key]);
                }).join('&'));
            });
        });
    }

    function html(text) {
        return String(text == null ? '' : text).replace(/&/g, '&amp;').replace(/</g, '&lt;');
    }

    function row(label, value) {
        return '<div class="row"><span class="label">' + label + '</span><span class="value">' + html(value) + '</span></div>';
    }

    var page = document.getElementById('page');
    var pages = {};
    // What the app calls on the page (CordovaWebActivity, CostDetailWebActivity and the plugins).
    var callbacks = {};
    window.nativeCallback = function (name, value) {
        if (callbacks[name]) {
            callbacks[name](value);
        }
    };

    /** A company-created account is activated by setting its first password with an SMS code. */
    pages['user-activation'] = function () {
        page.innerHTML = '<div class="bar"><span class="back" id="back">返回</span>账号激活</div>'
            + '<div class="row"><input id="phone" type="tel" placeholder="请输入手机号"><button class="small" id="send">获取验证码</button></div>'
            + '<div class="row"><input id="code" type="number" placeholder="请输入验证码"></div>'
            + '<div class="row"><input id="password" type="password" placeholder="请设置登录密码（6-16位）"></div>'
            + '<button id="activate">激活</button>';
        var value = function (id) {
            return document.getElementById(id).value.trim();
        };
        document.getElementById('back').onclick = function () {
            exec('NaviControlPlugin', 'finish', [1]);
        };
        document.getElementById('send').onclick = function () {
            if (!/^1\d{10}$/.test(value('phone'))) {
                toast('请输入正确的手机号');
                return;
            }
            post('ucenter/captcha/find_password', {telephone: value('phone')}).then(function () {
                toast('验证码已发送');
            }, toast);
        };
        document.getElementById('activate').onclick = function () {
            if (!value('code') || value('password').length < 6) {
                toast(!value('code') ? '请输入验证码' : '密码至少6位');
                return;
            }
            post('ucenter/verify/find_password', {telephone: value('phone'), code: value('code')}).then(function (data) {
                return post('ucenter/reset_password', {telephone: value('phone'), hash: data.hash, password: value('password')});
            }).then(function () {
                toast('账号已激活，请登录');
                exec('NaviControlPlugin', 'finish', [1]);
            }, toast);
        };
    };

    /** One cost record; an editable one gets an "edit" button opening the cost form. */
    pages['cost-detail'] = function (params) {
        exec('ColumbusPlugin', 'setNavigationTitle', ['费用详情']);
        var load = function () {
            exec('ColumbusPlugin', 'showLoading');
            post('apply/cost/form', {apply_id: params.apply_id}).then(function (cost) {
                exec('ColumbusPlugin', 'dismissLoading');
                var date = cost.date.start_date + (cost.date.end_date ? ' 至 ' + cost.date.end_date : '');
                var city = cost.city && cost.city.start_city ? cost.city.start_city.city_name : '';
                page.innerHTML = row('费用类型', cost.cost_type ? cost.cost_type.title : '')
                    + row('金额', '¥' + cost.money) + row('日期', date) + (city ? row('城市', city) : '')
                    + row('事由', cost.content) + row('发票张数', cost.invoice_count)
                    + '<div class="row photos" id="photos"></div>';
                cost.photo.forEach(function (photo, index) {
                    var image = document.createElement('img');
                    image.src = photo.pic_domain + photo.filename;
                    image.onclick = function () {
                        exec('ColumbusPlugin', 'openPhotoGallery', [cost.photo, index]);
                    };
                    document.getElementById('photos').appendChild(image);
                });
                callbacks.didNavigationItemClick = function () {
                    exec('NaviControlPlugin', 'openWithURLScheme', ['qccost://createcost?mode=' + params.mode
                        + '&cost_type=' + (cost.cost_type ? cost.cost_type.type_id : '') + '&cost_id=' + cost.apply_id, 0]);
                };
            }, function (message) {
                exec('ColumbusPlugin', 'dismissLoading');
                toast(message);
            });
        };
        if (params.editable === '1') {
            exec('ColumbusPlugin', 'addRightNavigationItem', ['edit', '编辑']);
        }
        callbacks.refresh = load;
        load();
    };

    /** Pays a train order from the company's credit, then opens the callback link with the order. */
    pages['credit-pay'] = function (params) {
        page.innerHTML = '<div class="bar"><span class="back" id="back">返回</span>企业授信支付</div>'
            + row('订单号', params.orderId) + '<div class="row"><span class="label">应付金额</span><span class="value price">¥'
            + html(params.price) + '</span></div>' + '<button id="pay">确认支付</button>';
        document.getElementById('back').onclick = function () {
            exec('NaviControlPlugin', 'finish');
        };
        var pay = document.getElementById('pay');
        pay.onclick = function () {
            pay.disabled = true;
            post('train/order/payorder', {orderId: params.orderId}).then(function () {
                exec('NaviControlPlugin', 'openWithURLScheme', [params.callback + '?orderId=' + params.orderId, 0]);
                exec('NaviControlPlugin', 'finish');
            }, function (message) {
                pay.disabled = false;
                toast(message);
            });
        };
    };

    document.addEventListener('deviceready', function () {
        var current = route();
        if (pages[current.name]) {
            pages[current.name](current.params);
        }
    }, false);
})();
