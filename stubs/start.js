// 启动 stubs/ 下的全部外部服务替身（除本文件和 common.js 外，每个 .js 文件在加载时开始监听）
const fs = require('fs');
const path = require('path');

for (const file of fs.readdirSync(__dirname).sort()) {
  if (file.endsWith('.js') && file !== 'start.js' && file !== 'common.js') {
    require(path.join(__dirname, file));
  }
}
setTimeout(() => console.log('stubs ready'), 500);
